/*
 * Moshi JSON wrapper holding a single photo identifier under key id.
 */
package com.draledor.mobile.vt.data.damage

internal data class PhotoId(
  @field:com.squareup.moshi.Json(name = "id")
  val id: String
)
