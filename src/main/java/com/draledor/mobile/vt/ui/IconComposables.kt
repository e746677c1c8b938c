/*
 * Draws pins over an image at fractional positions. ImageWithPins takes the largest width and
 * height of its image children as its own size, then centres each pin child on the point its
 * location fractions give within that size. The pins lambda runs with LocationModifier as its
 * DamageLocationScope receiver, and any child carrying a LocationElement as parent data counts as
 * a pin. The last two functions give the button colors for active and inactive pins.
 */
package com.draledor.mobile.vt.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.draledor.mobile.vt.theme.grey
import kotlin.math.roundToInt

/**
 * Holds sample pin sets and one sample icon; each pin is an Add icon on red, placed through
 * location() by two bias fractions.
 */
object IconComposables {

    val pinAtLowerCentre: @Composable DamageLocationScope.() -> Unit = {
        Icon(
            imageVector = Icons.Filled.Add,
            contentDescription = "",
            modifier = location(
                modifier = Modifier,
                horizontalBias = 0.5f,
                verticalBias = 0.7f,
            ).background(Color.Red)
        )
    }

    val pinAtTopStart: @Composable DamageLocationScope.() -> Unit = {
        Icon(
            imageVector = Icons.Filled.Add,
            contentDescription = "",
            modifier = location(
                modifier = Modifier,
                horizontalBias = 0f,
                verticalBias = 0f,
            ).background(Color.Red)
        )
    }

    val pinAtBottomEnd: @Composable DamageLocationScope.() -> Unit = {
        Icon(
            imageVector = Icons.Filled.Add,
            contentDescription = "",
            modifier = location(
                modifier = Modifier,
                horizontalBias = 1f,
                verticalBias = 1f,
            ).background(Color.Red)
        )
    }

    /**
     * A 200dp arrow on green that does not use the pin layout.
     */
    val backArrowIcon: @Composable () -> Unit = {
        Icon(
            Icons.Filled.ArrowBack, "", Modifier
                .background(Color.Green)
                .size(200.dp)
        )
    }

}

/**
 * Lays the pins over the image drawn by content. The image children take the size they measure
 * with no minimum (so an aspect ratio on them holds; the layout is centred in a larger box);
 * each pin (a child with a location) is centred on its fractions of that size, pinRadius being
 * half the pin's size. interactive is taken in the callers' form; no layout depends on it.
 */
@Composable
fun ImageWithPins(
    content: @Composable () -> Unit,
    pins: @Composable DamageLocationScope.() -> Unit,
    modifier: Modifier = Modifier,
    interactive: Boolean = false,
    pinRadius: Dp = 12.dp,
) {
    Layout(
        content = {
            content()
            LocationModifier.pins()
        },
        modifier = modifier,
    ) { measurables, constraints ->
        val (pinMeasurables, imageMeasurables) = measurables.partition { it.parentData is LocationElement }
        // Images are measured with these loosened constraints as well, so a 400x300 image inside a
        // box with a 400x400 minimum keeps 400x300 instead of being stretched.
        val pinConstraints = constraints.copy(minWidth = 0, minHeight = 0)
        val images = imageMeasurables.map { it.measure(pinConstraints) }
        // With no image children the size falls back to the incoming minimums, and pins are placed
        // against that box. With several images, the width and the height are maximised separately
        // and can come from different children.
        val width = images.maxOfOrNull { it.width } ?: constraints.minWidth
        val height = images.maxOfOrNull { it.height } ?: constraints.minHeight
        // The cast holds because partition put only children with LocationElement parent data into
        // this list.
        val pinPlaceables = pinMeasurables.map { it.parentData as LocationElement to it.measure(pinConstraints) }
        // For example, 12.dp at density 2 gives 24px.
        val radius = pinRadius.roundToPx()
        layout(width, height) {
            // All images start at the origin, and the pins are placed after them so they draw on
            // top.
            images.forEach { it.place(0, 0) }
            // At x 0.5 and y 0.7 in a 300x200 layout with a 24px radius, the top-left lands at
            // (126,116), so a 48px pin is centred on (150,140). At x 1 the pin hangs half past the
            // right edge.
            pinPlaceables.forEach { (location, placeable) ->
                placeable.place(
                    (location.x * width).roundToInt() - radius,
                    (location.y * height).roundToInt() - radius,
                )
            }
        }
    }
}

/**
 * Active pins use the theme's primary color, while inactive ones below use grey with white
 * content.
 */
@Composable
fun activePinButtonColors(): ButtonColors =
    ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.primary)

@Composable
fun inactivePinButtonColors(): ButtonColors =
    ButtonDefaults.buttonColors(backgroundColor = grey, contentColor = Color.White)
