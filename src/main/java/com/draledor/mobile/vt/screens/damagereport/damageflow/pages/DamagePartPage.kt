/*
 * Shows the five projections of a vehicle as tappable images and reports which side was tapped. A
 * local composable lambda looks up each side's pictogram from the vehicle and fits its aspect
 * ratio. It loads the pictogram's URL through the image loader from LocalImageLoader and wires the
 * click to onProjectionClick with that side. The column stacks driver side, passenger side and
 * top, and a final row holds front and back; projectionWeight decides each area's share of the
 * height. Apart from each image's own painter and interaction source, the page keeps no state.
 */
package com.draledor.mobile.vt.screens.damagereport.damageflow.pages

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.LocalImageLoader
import coil.compose.rememberImagePainter
import com.draledor.mobile.vt.domain.vehicle.Vehicle
import com.draledor.mobile.vt.domain.vehicle.VehicleSide
import com.draledor.mobile.vt.theme.VansAndTrucksTheme
import com.draledor.mobile.vt.ui.projectionWeight
import kotlin.math.max

/**
 * Page for selecting the damaged part of the vehicle.
 *
 * @param modifier The modifier for the page
 * @param onProjectionClick Callback when a projection is clicked
 * @param vehicle Vehicle whose projections are shown, or null
 */
@Composable
fun SelectDamagePartPage(
    modifier: Modifier = Modifier,
    onProjectionClick: (VehicleSide) -> Unit,
    vehicle: Vehicle?
) {
    // Draws one projection. With a null vehicle or a missing side the image URL is null, so
    // nothing loads, but the area still takes its weighted space and still reports clicks.
    val pictogramImage: @Composable (VehicleSide, Modifier) -> Unit = { projection, projectionModifier ->
        val pictogram = vehicle?.get(projection)
        val pictureModifier = pictogram?.imageProperties?.run {
            // The ratio is computed in Float, so a 400 by 300 image gives 1.333 instead of the
            // integer result 1. Without imageProperties the slot modifier is used unchanged, and
            // the image simply fills its weighted area.
            projectionModifier.aspectRatio(width.toFloat() / height.toFloat())
        } ?: projectionModifier

        val painter = rememberImagePainter(
            data = pictogram?.imageUrl,
            imageLoader = LocalImageLoader.current
        )
        Image(
            modifier = pictureModifier
                .clip(RoundedCornerShape(8.dp))
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = rememberRipple(
                        color = MaterialTheme.colors.primary
                    )
                ) { onProjectionClick(projection) }
                .padding(4.dp),
            painter = painter,
            contentDescription = projection.toString()
        )
    }

    // Height left after padding is split in proportion to the weights. For example, weights 2, 2
    // and 1 plus a row weight of 1 give the driver side 2/6 of the height.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Order is top to bottom: driver side, passenger side, top, then front and back side by
        // side.
        pictogramImage(
            VehicleSide.DRIVER_SIDE,
            Modifier
                .weight(projectionWeight(vehicle, VehicleSide.DRIVER_SIDE))
                .fillMaxWidth())
        // Same pattern as the driver side: the weight fixes the slot's share of the column and
        // fillMaxWidth stretches it across, before the aspect ratio is added inside the lambda.
        pictogramImage(
            VehicleSide.PASSENGER_SIDE,
            Modifier
                .weight(projectionWeight(vehicle, VehicleSide.PASSENGER_SIDE))
                .fillMaxWidth())
        // The top view is the last full-width slot; the remaining weighted space below it goes to
        // the front and back row.
        pictogramImage(
            VehicleSide.TOP,
            Modifier
                .weight(projectionWeight(vehicle, VehicleSide.TOP))
                .fillMaxWidth())
        // The row takes the larger of the front and back weights so the taller of the two gets
        // enough height. Weights 0.8 and 1.2 give the row 1.2.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .weight(weight = max(
                    projectionWeight(vehicle, VehicleSide.FRONT_SIDE),
                    projectionWeight(vehicle, VehicleSide.BACK_SIDE)
                )),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            // Equal weights give front and back half the row width each, whatever their image
            // proportions.
            pictogramImage(
                VehicleSide.FRONT_SIDE,
                Modifier
                    .weight(1f)
                    .fillMaxHeight())
            // The back side uses the same callback as every other area, so the caller tells the
            // areas apart only by the VehicleSide it receives.
            pictogramImage(
                VehicleSide.BACK_SIDE,
                Modifier
                    .weight(1f)
                    .fillMaxHeight())
        }
    }
}

@Preview("Select damage part page preview", showBackground = true)
@Composable
fun SelectDamagePartPagePreview() {
    // The theme supplies MaterialTheme.colors.primary, which the ripple on each image reads.
    VansAndTrucksTheme {
        // A null vehicle previews the layout without images, and clicks do nothing.
        SelectDamagePartPage(
            vehicle = null,
            onProjectionClick = { }
        )
    }
}
