/*
 * Request body that carries only a vehicle id, which Moshi writes under the key "id".
 */
package com.draledor.mobile.vt.data.rentvehicles

import com.squareup.moshi.Json

data class VehicleLockBody(
    @Json(name = "id")
    val vehicleId: String,
)
