/*
 * Driver profile kept in storage; assignedVehicle is replaced by the plate on assignment.
 */
package com.draledor.mobile.vt.domain.profile

data class Profile(
    val name: String,
    val phone: String?,
    val email: String?,
    val assignedVehicle: String?,
    val isRentAllowed: Boolean
)
