/*
 * Pairs a submitted damage with whether its deletion is still running.
 */
package com.draledor.mobile.vt.screens.damagereport.preview

import com.draledor.mobile.vt.domain.damagereport.SubmittedDamage

data class DamageViewData(
    val damage: SubmittedDamage,
    val isBeingDeleted: Boolean = false
)
