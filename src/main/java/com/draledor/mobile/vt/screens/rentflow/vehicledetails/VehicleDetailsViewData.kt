/*
 * Holds the immutable state that the vehicle detail screen renders. Every field has a default, so
 * previews can set only the rental vehicle.
 */
package com.draledor.mobile.vt.screens.rentflow.vehicledetails

import com.draledor.mobile.vt.domain.rentflow.RentVehicle
import com.draledor.mobile.vt.domain.vehicle.Vehicle
import java.util.Date

data class ViewData(
    val rentVehicle: RentVehicle? = null,
    val fullVehicle: Vehicle? = null,
    val mileageOption: Int = 100,
    val showProgress: Boolean = false,
    val returnDate: Date? = null,
)
