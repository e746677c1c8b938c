/*
 * Request body naming the vehicle to block, sent as key vehicleId.
 */
package com.draledor.mobile.vt.data.rentvehicles

import com.squareup.moshi.Json

data class VehicleBlockBody(
    @field:Json(name = "vehicleId")
    val vehicleId: String,
)
