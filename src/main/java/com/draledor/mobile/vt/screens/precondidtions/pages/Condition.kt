package com.draledor.mobile.vt.screens.precondidtions.pages

import androidx.compose.runtime.Immutable

@Immutable
data class Condition(
    val title: String,
    val subtitle: String? = null,
    val iconRes: Int,
)
