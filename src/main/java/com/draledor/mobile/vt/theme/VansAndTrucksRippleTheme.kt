/*
 * Gives Compose ripples a color and an alpha taken from the current MaterialTheme colors. Both
 * overrides are composable because they read the theme from composition.
 */
package com.draledor.mobile.vt.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 *  Ripple theme based on the colors of the Material theme
 */
object VansAndTrucksRippleTheme : RippleTheme {

    /**
     * Read on each call, so a different MaterialTheme above the ripple changes its color.
     */
    @Composable
    override fun defaultColor(): Color =
        // Derived from the theme's primary color; true selects the light-theme rule regardless of
        // the actual theme.
        RippleTheme.defaultRippleColor(
                MaterialTheme.colors.primary, true)

    @Composable
    override fun rippleAlpha(): RippleAlpha =
        // Alpha uses onPrimary, not primary, also with the light-theme rule fixed to true.
        RippleTheme.defaultRippleAlpha(
                MaterialTheme.colors.onPrimary, true)
}
