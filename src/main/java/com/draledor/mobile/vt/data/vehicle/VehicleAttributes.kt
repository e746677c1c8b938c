/*
 * Vehicle attributes read from JSON; both the image URL and mileage can be null.
 */
package com.draledor.mobile.vt.data.vehicle

import com.squareup.moshi.Json

data class VehicleAttributes(
    @field:Json(name = "imageUrl")
    val imageUrl: String?,
    @field:Json(name = "mileage")
    val mileage: Int?
)
