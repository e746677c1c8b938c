/*
 * Top-level Color constants, exposed to Java as static members of AppColors. red and grey also
 * feed the error and hint styles in AppTypography.
 */
@file:JvmName("AppColors")

package com.draledor.mobile.vt.theme

import androidx.compose.ui.graphics.Color

/**
 * Contains the colors used by the app's theme
 */

/**
 * Each value is ARGB with alpha first. 0xFF means fully opaque.
 */
val white = Color(0xFFFFFFFF)
val grey = Color(0xFF8A8A8A)
val grey_100 = Color(0xFFD8D8D8)
val grey_900 = Color(0xFF191919)
val orange = Color(0xFFFF5F00)
val red = Color(0xFFD32F2F)
/**
 * Same RGB as grey_900 with alpha 0x33, that is 51/255, about 20% opacity.
 */
val black_alpha_20 = Color(0x33191919)
