/*
 * Immutable state bundle: vehicle and rental default to null, and both flags default to false.
 */
package com.draledor.mobile.vt.screens.rentflow.unlock

import com.draledor.mobile.vt.domain.rentflow.RentVehicle
import com.draledor.mobile.vt.domain.rentflow.Rental

/**
 * As a data class, it is changed through copy(), naming only the fields that differ.
 */
data class ViewData(
    val rentVehicle: RentVehicle? = null,
    val rental: Rental? = null,
    val showProgress: Boolean = false,
    val showSuccess: Boolean = false
)
