/*
 * Moshi JSON record pairing a photo identifier with its photoType string.
 */
package com.draledor.mobile.vt.data.damage

data class Photo(
  @field:com.squareup.moshi.Json(name = "id")
  val id: String,
  @field:com.squareup.moshi.Json(name = "photoType")
  val photoType: String
)
