/*
 * Draws the last damage-flow page: the chosen projection image with an optional pin and photos
 * bar, then a confirm button pushed to the bottom. It keeps no state; every input comes from the
 * caller, and every click goes back through the callbacks.
 */
package com.draledor.mobile.vt.screens.damagereport.damageflow.pages

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.draledor.mobile.vt.R
import com.draledor.mobile.vt.domain.damagereport.Photos
import com.draledor.mobile.vt.domain.vehicle.ImageProperties
import com.draledor.mobile.vt.screens.damagereport.damageflow.PinLocation
import com.draledor.mobile.vt.theme.VansAndTrucksTheme
import com.draledor.mobile.vt.ui.DamagePhotosBar
import com.draledor.mobile.vt.ui.DamagePin
import com.draledor.mobile.vt.ui.VTButtonWithProgress
import com.draledor.mobile.vt.ui.VehicleDamage
import com.draledor.mobile.vt.ui.projectionImage
import java.io.File

/**
 * onImageClick takes Any? and is handed unchanged to DamagePhotosBar; the caller's modifier is
 * applied first, then fillMaxSize and the padding are added to it.
 */
@Composable
fun ConfirmDamage(
    pictogramProperties: ImageProperties?,
    pinLocation: PinLocation?,
    damagePhotos: Photos?,
    showButtonProgress: Boolean,
    onConfirmButtonClick: () -> Unit,
    onAddMorePhotoClick: () -> Unit,
    onImageClick: (Any?) -> Unit,
    modifier: Modifier = Modifier
) {

    // The bottom padding is 24dp, larger than the 16dp on the other sides.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(16.dp, 16.dp, 16.dp, 24.dp)
    ) {
        // With a null pinLocation the content slot emits nothing, so only the projection image is
        // drawn.
        VehicleDamage(
            projectionImage = projectionImage(properties = pictogramProperties),
            pinContent = {
                if (pinLocation == null) null
                else {
                    // The fractions are passed on unchanged; no range check is done here.
                    DamagePin(
                        fractionX = pinLocation.fractionX,
                        fractionY = pinLocation.fractionY
                    )
                }
            },
            // Without photos an empty bottom slot is shown
            footer = damagePhotos?.let{
                {
                    // Reached only when damagePhotos is non-null; the bar gets that Photos as it,
                    // plus both photo callbacks.
                    DamagePhotosBar(
                        photos = it,
                        onAddMorePhotoClick = onAddMorePhotoClick,
                        onImageClick = onImageClick
                    )
                }
            } ?: {},
        )

        // Weight 1f makes the spacer take all height left in the Column, which pushes the button
        // to the bottom edge. This works because fillMaxSize gives the Column a bounded height.
        Spacer(modifier = Modifier.weight(1f))

        // The page's own action besides the photo bar's; showButtonProgress is forwarded as its
        // progress flag.
        VTButtonWithProgress(
            showProgress = showButtonProgress,
            text = stringResource(id = R.string.damage_flow_scr_step_confirm_damage_action),
            onClick = onConfirmButtonClick
        )
    }
}

/**
 * Previews the page with a pin at 20% across and halfway down the projection.
 */
@Preview
@Composable
fun ConfirmDamagePreview() {
    VansAndTrucksTheme {
        // A non-null Photos with every image null still shows the photos bar, just with no images.
        ConfirmDamage(
            pictogramProperties = projectionImagePreviewParam,
            pinLocation = PinLocation(fractionX = 0.2f, fractionY = 0.5f),
            damagePhotos = Photos(),
            showButtonProgress = false,
            onConfirmButtonClick = {},
            onAddMorePhotoClick = {},
            onImageClick = {},
        )
    }
}

/**
 * Preview-only values; being private, they are read only by ConfirmDamagePreview in this file.
 */
private val projectionImagePreviewParam = ImageProperties(File(""), 446, 364)
