package com.draledor.mobile.vt.data.damage

import w7.e_2

/**
 * Request body placing a damage on a vehicle within one damage case.
 */
data class AddDamageRequest(
  @e_2(name = "coordinates") val coordinates: Coordinates,
  @e_2(name = "damageCaseId") val damageCaseId: String,
  @e_2(name = "photos") val photos: List<Photo>
)
