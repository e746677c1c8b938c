/*
 * Reply to both assign and unassign calls, holding an optional driverId that defaults to null.
 */
package com.draledor.mobile.vt.data.profile

internal data class AssignedVehicleResponse(val driverId: String? = null)
