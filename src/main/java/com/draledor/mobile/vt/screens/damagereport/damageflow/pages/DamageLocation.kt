/*
 * Shows the damage-location step: a subtitle, a projection image the user taps to mark damage,
 * caller-supplied pins drawn over that image, and a confirm button. Each tap is turned into
 * fractions of the image's measured width and height and passed to onLocationClicked. The caller
 * holds the chosen location, feeds it back as pins and decides when the button is enabled. The
 * size state is written by onSizeChanged and read inside the tap handler, so a tap before the
 * image has been measured is dropped. The preview renders the screen with no image and one pin at
 * the centre.
 */
package com.draledor.mobile.vt.screens.damagereport.damageflow.pages

import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import coil.compose.LocalImageLoader
import coil.compose.rememberImagePainter
import com.draledor.mobile.vt.R
import com.draledor.mobile.vt.domain.vehicle.ImageProperties
import com.draledor.mobile.vt.theme.VansAndTrucksTheme
import com.draledor.mobile.vt.ui.DamageLocationScope
import com.draledor.mobile.vt.ui.ImageWithPins
import com.draledor.mobile.vt.ui.VTButton

/**
 * Holds no selection state of its own; it only reports taps and confirm clicks to the caller.
 */
@Composable
fun DamageLocation(
    modifier: Modifier = Modifier,
    buttonEnabled: Boolean,
    projectionImage: ImageProperties? = null,
    onConfirmButtonClick: () -> Unit,
    onLocationClicked: (x: Float, y: Float) -> Unit,
    pins: @Composable DamageLocationScope.() -> Unit,
) {
    // Measured size of the image, used to turn tap offsets into fractions of the image
    var size: IntSize by remember { mutableStateOf(IntSize.Zero) }
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(id = R.string.damage_flow_scr_step_location_subtitle),
            style = MaterialTheme.typography.subtitle2,
        )
        Spacer(modifier = Modifier.height(12.dp))
        // weight(1f) gives the image area all the height left after the text, spacers and button,
        // which keeps the button at the bottom of the column.
        ImageWithPins(
            content = {
                val imageModifier = if (projectionImage != null) {
                    // matchHeightConstraintsFirst = false sizes the width first and derives the
                    // height from the ratio. For example, a 1600 by 800 projection gives a ratio
                    // of 2, so a 360 px wide slot is laid out 180 px high.
                    Modifier
                        .fillMaxWidth()
                        .aspectRatio(
                            ratio = projectionImage.width.toFloat() / projectionImage.height,
                            matchHeightConstraintsFirst = false,
                        )
                } else {
                    // Without projection data, only the width is fixed and the height is left to
                    // the image itself.
                    Modifier.fillMaxWidth()
                }

                Image(
                    painter = rememberImagePainter(
                        data = projectionImage?.file,
                        imageLoader = LocalImageLoader.current,
                    ),
                    modifier = imageModifier
                        .onSizeChanged { size = it }
                        .pointerInput(Unit) {
                            // Because pointerInput sits on the image's own modifier, tap offsets
                            // are in the image's pixel space. The Unit key keeps the detector
                            // running across recompositions, while size is still read at tap time
                            // through the state delegate.
                            detectTapGestures(
                                onTap = { offset ->
                                    if (size.width != 0 && size.height != 0) {
                                        // For example, a tap at (180, 45) on a 360 by 180 image
                                        // gives x = 0.5 and y = 0.25.
                                        val x = offset.x / size.width
                                        val y = offset.y / size.height
                                        onLocationClicked(x, y)
                                    }
                                    Unit
                                },
                            )
                        },
                    contentDescription = "Damage projection",
                )
            },
            pins = pins,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            interactive = false,
            12.dp,
        )
        Spacer(modifier = Modifier.height(12.dp))
        // The caller controls buttonEnabled, so confirming can be blocked until a location has
        // been chosen.
        VTButton(
            text = stringResource(id = R.string.damage_flow_scr_step_location_confirm_action),
            onClick = onConfirmButtonClick,
            enabled = buttonEnabled,
        )
    }
}

@Preview
@Composable
fun DamageLocationPreview() {
    VansAndTrucksTheme {
        Surface(
            modifier = Modifier
                .fillMaxSize()
                .padding(4.dp),
        ) {
            // The trailing lambda is the pins content, which runs with DamageLocationScope as its
            // receiver.
            DamageLocation(
                buttonEnabled = true,
                modifier = Modifier.fillMaxSize(),
                projectionImage = null,
                onConfirmButtonClick = { },
                onLocationClicked = { _, _ -> },
            ) {
                // The fractions 0.5 and 0.5 place the sample pin at the centre of the image area.
                MapPin(
                    xFraction = 0.5f,
                    yFraction = 0.5f,
                    icon = {
                        Image(
                            painter = rememberImagePainter(
                                data = R.drawable.damage_location_icon_status_ok,
                                builder = {
                                    crossfade(false)
                                },
                            ),
                            contentDescription = "Location pin",
                        )
                    },
                )
            }
        }
    }
}

/**
 * Places icon on the image at the given fractions of its width and height.
 */
@Composable
private fun DamageLocationScope.MapPin(xFraction: Float, yFraction: Float, icon: @Composable () -> Unit) {
    // The Box wraps the icon so the scope's location modifier positions it as a single unit,
    // whatever the icon's own layout.
    Box(modifier = Modifier.location(xFraction, yFraction)) { icon() }
}
