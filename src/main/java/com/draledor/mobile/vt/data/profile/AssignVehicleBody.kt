/*
 * Moshi-serialized request body carrying only the vehicle id to assign.
 */
package com.draledor.mobile.vt.data.profile

import com.squareup.moshi.Json

internal data class AssignVehicleBody(
    @Json(name = "vehicleId") val vehicleId: String
)
