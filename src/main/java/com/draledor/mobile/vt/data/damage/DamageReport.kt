package com.draledor.mobile.vt.data.damage

import w7.e_2

/**
 * One damage case; its damages list is required, unlike Damage's fields.
 */
data class DamageReport(
  @e_2(name = "id") val id: String,
  @e_2(name = "damages") val damages: List<Damage>
)
