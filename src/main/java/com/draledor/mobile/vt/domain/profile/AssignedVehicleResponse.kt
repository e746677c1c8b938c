/*
 * Nullable driver id wrapped as the result of vehicle assignment calls.
 */
package com.draledor.mobile.vt.domain.profile

data class AssignedVehicleResponse(
    val driverId: String?
)
