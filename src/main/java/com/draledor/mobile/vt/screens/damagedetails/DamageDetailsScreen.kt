package com.draledor.mobile.vt.screens.damagedetails

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.draledor.mobile.vt.R
import com.draledor.mobile.vt.domain.damagereport.PhotoIds
import com.draledor.mobile.vt.theme.VansAndTrucksTheme
import com.draledor.mobile.vt.ui.DamagePhotosBar
import com.draledor.mobile.vt.ui.DamagePin
import com.draledor.mobile.vt.ui.NavigationUpIcon
import com.draledor.mobile.vt.ui.TopBar
import com.draledor.mobile.vt.ui.UnspecificVehicleDamage
import com.draledor.mobile.vt.ui.VehicleDamage
import com.draledor.mobile.vt.ui.projectionImage

@Composable
fun DamageDetailsScreen(
    viewData: DamageViewData,
    onNavigationBack: () -> Unit,
    onImageClick: (Any) -> Unit,
) {
    Scaffold(
        topBar = {
            TopBar(
                title = stringResource(R.string.damage_detail_scr_title),
                navigationIcon = { NavigationUpIcon(onClick = onNavigationBack) }
            )
        },
        // The scaffold's inner padding is not applied; the column uses fixed insets instead.
        content = {
            Column(
                Modifier
                    .fillMaxSize()
                    .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 26.dp)
            ) {
                // Unknown damage has no projection or pin and shows only the photos bar.
                if (viewData.isUnknown) {
                    UnspecificVehicleDamage({ DamagePhotosBar(viewData.photoIds, onImageClick = onImageClick) })
                } else {
                    // Both branches pass the same photos and click handler, so image taps behave
                    // the same whatever the damage type. The pin is drawn at fractionX and
                    // fractionY over the projection built from imageProperties.
                    VehicleDamage(
                        projectionImage = projectionImage(viewData.imageProperties),
                        pinContent = { DamagePin(viewData.fractionX, viewData.fractionY) },
                        { DamagePhotosBar(viewData.photoIds, onImageClick = onImageClick) }
                    )
                }
            }
        }
    )
}

@Preview("Vehicle Damage Details", showBackground = true)
@Composable
fun DamageDetailsScreenPreview() {
    // The theme wraps the preview as at runtime, so colours and type match the real screen.
    VansAndTrucksTheme {
        DamageDetailsScreen(
            viewData = previewViewData(),
            onNavigationBack = {},
            onImageClick = {},
        )
    }
}

/**
 * A placed damage with no pictogram and no photos, for the preview only.
 */
private fun previewViewData() = DamageViewData(
    imageProperties = null,
    fractionX = 0.5f,
    fractionY = 0.5f,
    photoIds = PhotoIds(),
    isUnknown = false
)
