/*
 * Holds the vehicle search screen's inputs and flags; the getters below recompute enabled states
 * from them on every read.
 */
package com.draledor.mobile.vt.screens.vehiclesearch

import com.draledor.mobile.vt.domain.vehicle.Vehicle

/**
 * State of the vehicle search screen
 */
data class ViewData(
    val licensePlate: String = "",
    val showSearchProgress: Boolean = false,
    val showConfirmProgress: Boolean = false,
    val vehicleDetails: Vehicle? = null,
    val showVehicleNotFound: Boolean = false
) {
    /**
     * A running search disables confirm even when a vehicle is already shown.
     */
    val confirmButtonEnabled: Boolean
        get() = vehicleDetails != null && !showSearchProgress

    val licenseInputEnabled: Boolean
        get() = !showSearchProgress

    val searchButtonEnabled: Boolean
        get() = licensePlate.isNotBlank() && !showConfirmProgress
}
