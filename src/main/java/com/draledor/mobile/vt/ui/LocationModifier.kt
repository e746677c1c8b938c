package com.draledor.mobile.vt.ui

import androidx.compose.ui.Modifier

/**
 * A [DamageLocationScope] that attaches the given location to the content as a modifier element.
 */
internal object LocationModifier : DamageLocationScope {
    /**
     * Chains the location element after any modifiers already on the receiver.
     */
    override fun Modifier.location(x: Float, y: Float): Modifier = then(LocationElement(x, y))
}
