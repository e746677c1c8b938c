@file:JvmName("AppShapes")

package com.draledor.mobile.vt.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Shapes
import androidx.compose.ui.unit.dp

/**
 * Define dp radius of Material components like Cards, Buttons, TextField's, Dialogs, etc
 */

/**
 * Material order is small, medium, large: corner radii 0 (square), 12 and 16.
 */
val vansAndTrucksShapes = Shapes(
    RoundedCornerShape(0.dp),
    RoundedCornerShape(12.dp),
    RoundedCornerShape(16.dp)
)
