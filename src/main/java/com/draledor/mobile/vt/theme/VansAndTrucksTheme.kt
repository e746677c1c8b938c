/*
 * Wraps content in a MaterialTheme built from one fixed light palette plus the app's typography
 * and shapes.
 */
package com.draledor.mobile.vt.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Primary and secondary colors carry white content on top of them, and background and surface are
 * both white.
 */
private val LightColors = lightColors(
    primary = orange,
    secondary = grey,
    background = Color.White,
    surface = Color.White,
    error = Color.White,
    onPrimary = Color.White,
    onSecondary = Color.White
)

// Only the light palette exists; darkTheme does not change the colors.
@Composable
fun VansAndTrucksTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    MaterialTheme(
        colors = LightColors,
        typography = vansAndTrucksTypography,
        shapes = vansAndTrucksShapes,
        content = content
    )
}
