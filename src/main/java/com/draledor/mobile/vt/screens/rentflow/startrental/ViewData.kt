/*
 * Holds the data for the start rental screen; every field defaults, so ViewData() gives an empty,
 * non-loading state.
 */
package com.draledor.mobile.vt.screens.rentflow.startrental

import com.draledor.mobile.vt.domain.rentflow.RentVehicle

data class ViewData (
    val informationList: List<Information> = listOf(),
    val linkList: List<Link> = listOf(),
    val rentVehicle: RentVehicle? = null,
    val showLoading: Boolean = false
)
