package com.draledor.mobile.vt.ui

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ParentDataModifier
import androidx.compose.ui.unit.Density

/**
 * Receiver of the pins laid over an image by [ImageWithPins]: a pin marks its place as fractions
 * of the image's width and height.
 */
interface DamageLocationScope {
    fun Modifier.location(x: Float, y: Float): Modifier
}

/**
 * The same place given as biases, for callers that pass the modifier as an argument.
 */
fun DamageLocationScope.location(modifier: Modifier, horizontalBias: Float, verticalBias: Float): Modifier =
    modifier.location(horizontalBias, verticalBias)

/**
 * A [DamageLocationScope] that attaches the given location to the content as a modifier element.
 */
internal object LocationModifier : DamageLocationScope {
    /**
     * Chains the location element after any modifiers already on the receiver.
     */
    override fun Modifier.location(x: Float, y: Float): Modifier = then(LocationElement(x, y))
}

/**
 * Carries a pin's fractional place to the layout of [ImageWithPins] as parent data.
 */
internal class LocationElement(val x: Float, val y: Float) : ParentDataModifier {
    override fun Density.modifyParentData(parentData: Any?): Any = this@LocationElement
}
