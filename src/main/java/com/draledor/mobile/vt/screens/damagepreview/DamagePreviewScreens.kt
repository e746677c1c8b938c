/*
 * Shows a vehicle's recorded damages in two forms: a scrolling pictogram view, where each side of
 * the vehicle carries numbered round pins, and a list of damage rows. In the pictogram view,
 * DamagePreviewScreen stacks one projection per side and hands each to ProjectionWithPinsFor,
 * which draws the side image and places the pins built by toPins. In both views a damage's number
 * is its index in a larger list plus one, so the same damage can carry the same number in the pins
 * and in the list. Pins and rows only report taps through the onDamagePinClick callback;
 * isUnknownDamage decides which damages count as having no usable location.
 */
package com.draledor.mobile.vt.screens.damagepreview

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberImagePainter
import com.draledor.mobile.vt.R
import com.draledor.mobile.vt.domain.damage.Damage
import com.draledor.mobile.vt.domain.vehicle.Vehicle
import com.draledor.mobile.vt.domain.vehicle.VehicleSide
import com.draledor.mobile.vt.theme.copy
import com.draledor.mobile.vt.theme.VansAndTrucksTheme
import com.draledor.mobile.vt.ui.DamageLocationScope
import com.draledor.mobile.vt.ui.ImageWithPins
import com.draledor.mobile.vt.ui.activePinButtonColors
import com.draledor.mobile.vt.ui.inactivePinButtonColors
import com.draledor.mobile.vt.ui.projectionWeight
import kotlin.math.max

/**
 * Share of the screen height given to the whole pictogram block; the individual projections divide
 * this height among themselves by weight.
 */
private const val PICTOGRAMS_CONTENT_WEIGHT = 0.7f

@Composable
fun DamagePreviewScreen(
    onDamagePinClick: (ViewDamage) -> Unit,
    vehicle: Vehicle,
    knownDamages: List<ViewDamage> = emptyList(),
    showConfirmDamagesButton: Boolean = false,
) {
    // This holds the screen height in dp. The pictogram block takes
    // PICTOGRAMS_CONTENT_WEIGHT of it, so an 800dp-tall screen gives a 560dp block.
    val screenHeight: Dp = LocalConfiguration.current.screenHeightDp.dp

    // Binds the vehicle, damages and click callback once, so each projection below only has to
    // pass its side and layout modifier.
    val projectionWithPins: @Composable (VehicleSide, Modifier) -> Unit = { projection, modifier ->
        ProjectionWithPinsFor(vehicle, knownDamages, projection, modifier, onDamagePinClick)
    }

    Box(modifier = Modifier.fillMaxSize()) {
        // The 96dp bottom padding leaves room under the scrolled content; vertical scrolling lets
        // the explanation text below the fixed-height pictogram block be reached on short screens.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 96.dp)
                .verticalScroll(rememberScrollState())
        ) {
            // A fixed height is needed here because weights inside a vertically scrolling column
            // have no bounded height to divide.
            Column(Modifier.height(screenHeight * PICTOGRAMS_CONTENT_WEIGHT)) {
                projectionWithPins(
                    VehicleSide.DRIVER_SIDE,
                    Modifier.weight(projectionWeight(vehicle, VehicleSide.DRIVER_SIDE)).fillMaxWidth()
                )
                projectionWithPins(
                    VehicleSide.PASSENGER_SIDE,
                    Modifier.weight(projectionWeight(vehicle, VehicleSide.PASSENGER_SIDE)).fillMaxWidth()
                )
                projectionWithPins(
                    VehicleSide.TOP,
                    Modifier.weight(projectionWeight(vehicle, VehicleSide.TOP)).fillMaxWidth()
                )
                // Front and back views share one row, so the row takes the larger of their two
                // weights to make room for the taller one.
                val frontBackMaxRatio = max(
                    projectionWeight(vehicle, VehicleSide.FRONT_SIDE),
                    projectionWeight(vehicle, VehicleSide.BACK_SIDE)
                )
                Row(modifier = Modifier.fillMaxWidth().weight(frontBackMaxRatio)) {
                    // Inside the row each view gets half the width, whatever their separate
                    // weights are.
                    projectionWithPins(VehicleSide.FRONT_SIDE, Modifier.weight(1f).fillMaxHeight())

                    projectionWithPins(VehicleSide.BACK_SIDE, Modifier.weight(1f).fillMaxHeight())
                }
            }
            // The explanation title is only added when the flag is set, and it sits below the
            // pictogram block inside the scroll area.
            if (showConfirmDamagesButton) {
                Text(
                    text = stringResource(R.string.rent_flow_damages_explanation_title),
                    modifier = Modifier.padding(0.dp, 16.dp, 0.dp, 16.dp),
                    textAlign = TextAlign.Start,
                    style = copy
                )
            }
        }
    }
}

/**
 * Draws one vehicle side with only the pins whose projection matches that side.
 */
@Composable
private fun ProjectionWithPinsFor(
    vehicle: Vehicle,
    damages: List<ViewDamage>,
    projection: VehicleSide,
    modifier: Modifier = Modifier,
    onDamagePinClick: (ViewDamage) -> Unit
) {
    // The image is passed as a composable lambda so that ImageWithPins can lay it out and position
    // the pins over it.
    val imageWithPins = @Composable {
        // aspect ratio of the projection image, if its size is known
        val pictogram = vehicle[projection]
        // Width divided by height, so a 400 by 200 image gives 2.0; if the pictogram or its image
        // properties are missing, ar stays null.
        val ar = pictogram?.imageProperties?.let { it.width.toFloat() / it.height.toFloat() }

        // remember and show the image
        val image = pictogram?.imageUrl
        val painter = rememberImagePainter(image)

        // With no known ratio, no aspectRatio constraint is added and the image keeps the
        // painter's own sizing.
        val imageModifier = Modifier.let {
            if (ar != null) it.aspectRatio(ar)
            else it
        }
        Image(
            painter = painter,
            contentDescription = projection.toString(),
            modifier = imageModifier
        )
    }

    // Each pin lambda is called with this DamageLocationScope as its receiver, which is what gives
    // pins access to the location modifier.
    ImageWithPins(
        imageWithPins,
        { toPins(damages, projection, onDamagePinClick).forEach { it(this) } },
        modifier,
        false,
        12.dp
    )
}

/**
 * Builds one pin composable per damage on the given projection; the whole list is still needed for
 * numbering.
 */
private fun toPins(
    damages: List<ViewDamage>,
    projection: VehicleSide,
    onDamagePinClick: (ViewDamage) -> Unit
): List<@Composable DamageLocationScope.() -> Unit> {
    // Numbering uses the index in the unfiltered list, so with damages [A on top, B on driver
    // side, C on top] the top view shows pins 1 and 3, not 1 and 2.
    return damages.filter { it.projection == projection }.map { damage ->
        val damageIndex = damages.indexOf(damage)
        // indexOf returns the first equal element, so two equal damages get the same number; an
        // index of -1 would give an empty label.
        val damageText = if (damageIndex >= 0) (damageIndex + 1).toString() else ""
        // The pin is placed by the damage's fractional x and y coordinates on the image, and a tap
        // passes the damage itself to the callback.
        val pin: @Composable DamageLocationScope.() -> Unit = {
            Button(
                onClick = { onDamagePinClick(damage) },
                modifier = Modifier
                    .location(damage.fractionX, damage.fractionY)
                    .size(24.dp),
                contentPadding = PaddingValues(0.dp),
                shape = CircleShape
            ) {
                Text(text = damageText, fontSize = 12.sp)
            }
        }

        pin
    }
}

@Preview(showBackground = true)
@Composable
private fun DamagePreviewScreenPreview() {
    // A vehicle with empty fields and no damages, enough to render the layout in the preview.
    val vehicle = Vehicle(
        id = "",
        licensePlate = "",
        name = "",
        imageUrl = null,
        mileage = 0,
        emptyList(),
        null,
        0
    )

    VansAndTrucksTheme {
        DamagePreviewScreen(
            onDamagePinClick = { _ -> },
            vehicle = vehicle,
            knownDamages = emptyList(),
            showConfirmDamagesButton = false
        )
    }
}

/**
 * Unlike DamagePreviewScreen, callers must supply knownDamages here; everything else is passed
 * through unchanged.
 */
@Composable
fun ImagesScreen(
    onDamagePinClick: (ViewDamage) -> Unit,
    vehicle: Vehicle,
    knownDamages: List<ViewDamage>,
    showConfirmDamagesButton: Boolean = false
) {
    DamagePreviewScreen(onDamagePinClick, vehicle, knownDamages, showConfirmDamagesButton)
}

@Preview(showBackground = true)
@Composable
fun ImagesScreenPreview() {
    val vehicle = Vehicle(
        id = "",
        licensePlate = "",
        name = "",
        imageUrl = null,
        mileage = 0,
        emptyList(),
        null,
        0
    )

    VansAndTrucksTheme {
        ImagesScreen(
            onDamagePinClick = { _ -> },
            vehicle = vehicle,
            knownDamages = emptyList(),
            showConfirmDamagesButton = false
        )
    }
}

/**
 * Known damages are listed first, then unknown ones under a header. The numbers come from each
 * damage's index in damages, so damages should contain the entries of both other lists.
 */
@Composable
fun ListScreen(
    onDamagePinClick: (ViewDamage) -> Unit,
    damages: List<ViewDamage>,
    knownDamages: List<ViewDamage>,
    unknownDamages: List<ViewDamage>
) {
    // The 96dp bottom padding keeps the last rows clear of the bottom 96dp of the screen.
    Box(modifier = Modifier
        .fillMaxSize()
        .padding(0.dp, 0.dp, 0.dp, 96.dp)) {

        LazyColumn {
            // in-place damages
            items(knownDamages) {
                // A damage missing from damages gets index -1 and so a pin with no number.
                DamageListItem(damage = it, damageIndex = damages.indexOf(it),
                    isKnownDamage = true, onDamagePinClick = onDamagePinClick)
                Divider(
                    color = colorResource(R.color.white_theme_backgroundvariant)
                )
            }

            // unknown damages
            if (unknownDamages.isNotEmpty()) {
                // The header row is added only when at least one unknown damage exists, so an
                // empty list shows no stray header.
                item(content = DamagePreviewComposables.interiorDamagesHeader)
                items(unknownDamages) {
                    DamageListItem(damage = it, damageIndex = damages.indexOf(it),
                        isKnownDamage = false, onDamagePinClick = onDamagePinClick)
                    Divider(
                        color = colorResource(R.color.white_theme_backgroundvariant)
                    )
                }
            }
        }
    }
}

@Composable
fun DamageListItem(
    damage: ViewDamage,
    damageIndex: Int,
    isKnownDamage: Boolean = true,
    onDamagePinClick: (ViewDamage) -> Unit
    ) {
    // Index 0 is shown as "1"; a negative index leaves the pin blank.
    val damageText = if (damageIndex >= 0) (damageIndex + 1).toString() else ""

    // The spacer is emitted before the row, so each item starts with 8dp of space above its
    // clickable area.
    Spacer(modifier = Modifier.height(8.dp))
    // Tapping anywhere on the row and tapping the numbered button both call the same callback with
    // the same damage.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .clickable(onClick = { onDamagePinClick(damage) })
            .padding(16.dp, 8.dp, 16.dp, 8.dp)
            .fillMaxWidth()
            .wrapContentHeight()
    ) {
        // Known damages use the active pin colours and unknown ones the inactive colours, matching
        // the two sections of ListScreen.
        Button(
            onClick = { onDamagePinClick(damage) },
            modifier = Modifier.size(24.dp),
            shape = CircleShape,
            colors = if (isKnownDamage) activePinButtonColors() else inactivePinButtonColors(),
            contentPadding = PaddingValues(0.dp),
        ) {
            Text(text = damageText, fontSize = 12.sp)
        }

        // This column and the chevron column both weigh 1f, so they split the width left after the
        // button evenly.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = 12.dp, end = 8.dp, top = 8.dp, bottom = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The row's title is the side of the vehicle, limited to one line.
            Text(
                text = getLocalizedProjection(damage.projection),
                maxLines = 1,
                style = MaterialTheme.typography.subtitle1
            )
        }

        Column(
            modifier = Modifier
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End
        ) {
            Image(
                painter = painterResource(R.drawable.ic_chevron_right_black_8x12),
                contentDescription = "",
                modifier = Modifier.wrapContentHeight(),
                contentScale = ContentScale.Fit
            )
        }
    }
}

/**
 * For a null damage both comparisons are false, so the result is false. A damage counts as unknown
 * if its projection is UNKNOWN or if either fraction is exactly 0.0; for example fractionX 0.5 and
 * fractionY 0.0 gives true.
 */
internal fun isUnknownDamage(damage: ViewDamage?): Boolean {
    val doesntHaveAProjection = damage?.projection == VehicleSide.UNKNOWN
    val fractionsAreZero = (damage?.fractionX == 0.0f) || (damage?.fractionY == 0.0f)

    return doesntHaveAProjection || fractionsAreZero
}

/**
 * Calls DamagePreviewUtils.isUnknownDamage with the receiver.
 */
internal fun Damage.isUnknownDamage(): Boolean = DamagePreviewUtils.isUnknownDamage(this)

@Composable
fun getLocalizedProjection(projection: VehicleSide): String {
    // Each named side has its own string resource; UNKNOWN and the else branch share the
    // unknown-projection string, so any other value also falls back to it.
    return when(projection) {
        VehicleSide.DRIVER_SIDE -> stringResource(R.string.damages_overview_scr_tab_list_projection_driver_side)
        VehicleSide.PASSENGER_SIDE -> stringResource(R.string.damages_overview_scr_tab_list_projection_passenger_side)
        VehicleSide.FRONT_SIDE -> stringResource(R.string.damages_overview_scr_tab_list_projection_front_side)
        VehicleSide.BACK_SIDE -> stringResource(R.string.damages_overview_scr_tab_list_projection_back_side)
        VehicleSide.TOP -> stringResource(R.string.damages_overview_scr_tab_list_projection_top)
        VehicleSide.UNDER_BODY -> stringResource(R.string.damages_overview_scr_tab_list_projection_under_body)
        VehicleSide.INTERIOR -> stringResource(R.string.damages_overview_scr_tab_list_projection_interior)
        VehicleSide.UNKNOWN -> stringResource(R.string.damages_overview_scr_tab_list_projection_unknown)
        else -> stringResource(R.string.damages_overview_scr_tab_list_projection_unknown)
    }
}

@Preview(showBackground = true)
@Composable
fun ListScreenPreview() {
    // With every list empty, the preview shows an empty list with no header.
    VansAndTrucksTheme {
        ListScreen(
            damages = emptyList(),
            knownDamages = emptyList(),
            onDamagePinClick = {},
            unknownDamages = emptyList()
        )
    }
}
