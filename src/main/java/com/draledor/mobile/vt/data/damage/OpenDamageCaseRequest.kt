/*
 * Moshi JSON payload holding one vehicle identifier under key vehicleId.
 */
package com.draledor.mobile.vt.data.damage

internal data class OpenDamageCaseRequest(
  @field:com.squareup.moshi.Json(name = "vehicleId")
  val vehicleId: String
)
