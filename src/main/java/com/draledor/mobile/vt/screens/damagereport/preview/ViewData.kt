/*
 * Holds the preview screen's state and derives which of its buttons are enabled.
 */
package com.draledor.mobile.vt.screens.damagereport.preview

data class ViewData(
    val damages: List<DamageViewData> = emptyList(),
    val additionalDamageAllowed: Boolean = true,
    val showSubmitProgress: Boolean = false,
) {
    /**
     * False while a submit is in progress.
     */
    val logDamageEnabled: Boolean
        get() = !showSubmitProgress && additionalDamageAllowed
    val submitEnabled: Boolean
        get() = damages.isNotEmpty()
}
