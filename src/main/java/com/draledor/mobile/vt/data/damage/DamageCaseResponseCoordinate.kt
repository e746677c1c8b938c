/*
 * Moshi-mapped response coordinate; the repository accepts only segmentNumber values 1 to 9 and
 * shifts them to 0-based.
 */
package com.draledor.mobile.vt.data.damage

import com.squareup.moshi.Json

data class DamageCaseResponseCoordinate(
  @Json(name = "id") val id: String,
  @Json(name = "projection") val projection: String,
  @Json(name = "segmentNumber") val segmentNumber: Int,
  @Json(name = "x") val x: Int,
  @Json(name = "y") val y: Int
)
