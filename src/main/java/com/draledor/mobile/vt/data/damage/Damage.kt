package com.draledor.mobile.vt.data.damage

import w7.e_2

/**
 * Coordinate and photos may be absent; the repository handles both being null.
 */
data class Damage(
  @e_2(name = "id") val id: String,
  @e_2(name = "coordinate") val coordinate: DamageCaseResponseCoordinate? = null,
  @e_2(name = "photos") val photos: List<DamagePhoto>? = null
)
