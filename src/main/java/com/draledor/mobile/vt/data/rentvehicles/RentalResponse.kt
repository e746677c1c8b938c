package com.draledor.mobile.vt.data.rentvehicles

import com.draledor.mobile.vt.data.vehicle.VehicleResponse
import w7.e_2

/**
 * Only id and vehicleResponse are required; pickup, return and status may each be null.
 */
data class RentalResponse(
    @field:e_2(name = "id")
    val id: String,
    @field:e_2(name = "pickupData")
    val pickupResponse: PickupReturnResponse?,
    @field:e_2(name = "returnData")
    val returnResponse: PickupReturnResponse?,
    @field:e_2(name = "vehicle")
    val vehicleResponse: VehicleResponse,
    @field:e_2(name = "status")
    val statusResponse: RentalStatus?,
)
