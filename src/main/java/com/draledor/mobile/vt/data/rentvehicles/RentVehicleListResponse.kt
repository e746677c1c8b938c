/*
 * Wraps a rental listing: an optional current rental, read from key rentalActivity, and the
 * vehicle list.
 */
package com.draledor.mobile.vt.data.rentvehicles

import com.squareup.moshi.Json

data class RentVehicleListResponse(
    @Json(name = "rentalActivity")
    val rental: RentalResponse?,
    @field:Json(name = "vehicles")
    val vehicles: List<RentalVehicleResponse>,
)
