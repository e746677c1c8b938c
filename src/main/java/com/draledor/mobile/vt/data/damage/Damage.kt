/*
 * Moshi-mapped damage whose coordinate and photos may be absent, in which case they default to
 * null.
 */
package com.draledor.mobile.vt.data.damage

import com.squareup.moshi.Json

data class Damage(
  @Json(name = "id") val id: String,
  @Json(name = "coordinate") val coordinate: DamageCaseResponseCoordinate? = null,
  @Json(name = "photos") val photos: List<DamagePhoto>? = null
)
