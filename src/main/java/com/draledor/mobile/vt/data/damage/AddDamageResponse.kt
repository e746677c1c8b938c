/*
 * Moshi-mapped response that carries a single damageId string.
 */
package com.draledor.mobile.vt.data.damage

import com.squareup.moshi.Json

data class AddDamageResponse(
  @Json(name = "damageId") val damageId: String
)
