package com.draledor.mobile.vt.data.rentvehicles

import w7.e_2

/**
 * rental may be null, while vehicles is never null but may be an empty list.
 */
data class RentVehicleListResponse(
    @field:e_2(name = "rentalActivity")
    val rental: RentalResponse?,
    @field:e_2(name = "vehicles")
    val vehicles: List<RentalVehicleResponse>,
)
