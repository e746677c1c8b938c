package com.draledor.mobile.vt.screens.precondidtions

/**
 * Screen state snapshot; its defaults are also the fragment's initial value.
 */
data class ViewData(
    val currentStep: Int = 0,
    val showAddDamageProgress: Boolean = false,
    val isCountryUK: Boolean = false,
)
