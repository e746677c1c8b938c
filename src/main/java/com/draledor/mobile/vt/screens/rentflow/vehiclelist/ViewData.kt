package com.draledor.mobile.vt.screens.rentflow.vehiclelist

import com.draledor.mobile.vt.domain.rentflow.RentVehicle

/**
 * State rendered by the vehicle list screen.
 */
data class ViewData(
        val vehicles: List<RentVehicle>?,
        val showProgress: Boolean = false,
        val showVehiclesNotFound: Boolean = false
)
