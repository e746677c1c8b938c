/*
 * Network and stored form of a driver profile, with fields bound to JSON names through Moshi; the
 * repository converts it to and from the domain Profile.
 */
package com.draledor.mobile.vt.data.profile

import com.squareup.moshi.Json

data class Profile(
    @Json(name = "email") val email: String?,
    @Json(name = "name") val name: String,
    @Json(name = "phoneNumber") val phoneNumber: String?,
    @Json(name = "assignedVehicle") val assignedVehicle: String?,
    @Json(name = "isRentAllowed") val isRentAllowed: Boolean
)
