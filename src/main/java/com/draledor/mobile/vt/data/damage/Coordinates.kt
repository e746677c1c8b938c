/*
 * Moshi-mapped position of a damage: a projection name, a segment number and integer x and y.
 */
package com.draledor.mobile.vt.data.damage

import com.squareup.moshi.Json

data class Coordinates(
  @Json(name = "projection") val projection: String,
  @Json(name = "segmentNumber") val segmentNumber: Int,
  @Json(name = "x") val x: Int,
  @Json(name = "y") val y: Int
)
