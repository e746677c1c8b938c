/*
 * Request body that pairs a vehicle id with its new mileage value.
 */
package com.draledor.mobile.vt.data.vehicle

import com.squareup.moshi.Json

internal data class MileageUpdate(
    @field:Json(name = "id")
    val id: String,
    @field:Json(name = "mileage")
    val mileage: Int
)
