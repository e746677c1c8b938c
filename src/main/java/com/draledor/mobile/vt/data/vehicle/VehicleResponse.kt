package com.draledor.mobile.vt.data.vehicle

import json.JsonName

data class VehicleResponse(
  @field:JsonName(name = "id")
  val id: String,

  @field:JsonName(name = "licensePlate")
  val licensePlate: String,

  @field:JsonName(name = "name")
  val name: String,

  @field:JsonName(name = "attributes")
  val attributes: VehicleAttributes,

  @field:JsonName(name = "pictograms")
  val pictograms: List<ResponsePictogram>?,

  @field:JsonName(name = "assignedDriver")
  val assignedDriver: String?,

  @field:JsonName(name = "vehicleCompany")
  val vehicleCompany: Int?,

  @field:JsonName(name = "telematicData")
  val telematicData: TelematicDataResponse?
)
