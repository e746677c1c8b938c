/*
 * Moshi-mapped photo; the repository sorts it by its type string and keeps its url.
 */
package com.draledor.mobile.vt.data.damage

import com.squareup.moshi.Json

data class DamagePhoto(
  @Json(name = "id") val id: String,
  @Json(name = "type") val type: String,
  @Json(name = "url") val url: String
)
