package com.draledor.mobile.vt.data.rentvehicles

import w7.e_2

/**
 * Carries only vehicleId, the same single field that VehicleBlockResponse holds.
 */
data class VehicleBlockBody(
    @field:e_2(name = "vehicleId")
    val vehicleId: String,
)
