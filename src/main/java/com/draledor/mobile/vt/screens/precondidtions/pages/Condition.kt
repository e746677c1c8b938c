/*
 * Immutable display data for one condition: a title, an optional subtitle and a drawable icon
 * resource.
 */
package com.draledor.mobile.vt.screens.precondidtions.pages

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Immutable

@Immutable
data class Condition(
    val title: String,
    val subtitle: String? = null,
    @DrawableRes val iconRes: Int,
)
