package com.draledor.mobile.vt.data.rentvehicles

import w7.e_2

/**
 * Holds only vehicleId, matching the single field sent in VehicleBlockBody.
 */
data class VehicleBlockResponse(
    @field:e_2(name = "vehicleId")
    val vehicleId: String,
)
