package com.draledor.mobile.vt.data.profile

import w7.e_2

/**
 * Request body for assigning a vehicle; carries only the vehicle id.
 */
internal data class AssignVehicleBody(
    @e_2(name = "vehicleId") val vehicleId: String
)
