/*
 * Moshi-mapped report holding an id and the list of its damages.
 */
package com.draledor.mobile.vt.data.damage

import com.squareup.moshi.Json

data class DamageReport(
  @Json(name = "id") val id: String,
  @Json(name = "damages") val damages: List<Damage>
)
