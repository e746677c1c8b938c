/*
 * One rental: its id, optional pickup and return details (keys pickupData and returnData), the
 * rented vehicle and an optional status.
 */
package com.draledor.mobile.vt.data.rentvehicles

import com.draledor.mobile.vt.data.vehicle.VehicleResponse
import com.squareup.moshi.Json

data class RentalResponse(
    @field:Json(name = "id")
    val id: String,
    @Json(name = "pickupData")
    val pickupResponse: PickupReturnResponse?,
    @Json(name = "returnData")
    val returnResponse: PickupReturnResponse?,
    @Json(name = "vehicle")
    val vehicleResponse: VehicleResponse,
    @Json(name = "status")
    val statusResponse: RentalStatus?,
)
