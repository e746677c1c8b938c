/*
 * Pairs an optional rental with a non-null, possibly empty list of vehicles.
 */
package com.draledor.mobile.vt.domain.rentflow

import java.io.Serializable

data class RentVehicleList(
    val rental: Rental?,
    val vehicles: List<RentVehicle>
): Serializable
