/*
 * Moshi JSON payload exposing a single damageCaseId string field.
 */
package com.draledor.mobile.vt.data.damage

internal data class OpenDamageCaseResponse(
  @field:com.squareup.moshi.Json(name = "damageCaseId")
  val damageCaseId: String
)
