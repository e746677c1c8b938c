/*
 * Reply to a vehicle block request, carrying one vehicleId string.
 */
package com.draledor.mobile.vt.data.rentvehicles

import com.squareup.moshi.Json

data class VehicleBlockResponse(
    @field:Json(name = "vehicleId")
    val vehicleId: String,
)
