package com.draledor.mobile.vt.data.damage

import w7.e_2

/**
 * Carries only the damageId returned after adding a damage.
 */
data class AddDamageResponse(
  @e_2(name = "damageId") val damageId: String
)
