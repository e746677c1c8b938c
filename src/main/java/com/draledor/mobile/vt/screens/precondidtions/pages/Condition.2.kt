package com.draledor.mobile.vt.screens.precondidtions.pages

import androidx.annotation.DrawableRes

/**
 * One row of the list; a null subtitle shows the title only.
 */
data class Condition(
    val title: String,
    val subtitle: String? = null,
    @DrawableRes val iconRes: Int
)
