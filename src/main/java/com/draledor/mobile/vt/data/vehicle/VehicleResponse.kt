/*
 * Moshi maps a vehicle JSON object onto this data class, with each property bound to the key named
 * in its Json annotation. Pictograms, assigned driver, company and telematic data may be null.
 */
package com.draledor.mobile.vt.data.vehicle

import com.squareup.moshi.Json

data class VehicleResponse(
  @field:Json(name = "id")
  val id: String,

  @field:Json(name = "licensePlate")
  val licensePlate: String,

  @field:Json(name = "name")
  val name: String,

  @field:Json(name = "attributes")
  val attributes: VehicleAttributes,

  @field:Json(name = "pictograms")
  val pictograms: List<ResponsePictogram>?,

  @field:Json(name = "assignedDriver")
  val assignedDriver: String?,

  @field:Json(name = "vehicleCompany")
  val vehicleCompany: Int?,

  @field:Json(name = "telematicData")
  val telematicData: TelematicDataResponse?
)
