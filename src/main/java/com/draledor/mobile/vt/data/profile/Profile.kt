package com.draledor.mobile.vt.data.profile

import w7.e_2

/**
 * Used both as the network payload and as what storeProfile writes to preferences.
 */
internal data class Profile(
    @e_2(name = "email") val email: String?,
    @e_2(name = "name") val name: String,
    @e_2(name = "phoneNumber") val phoneNumber: String?,
    @e_2(name = "assignedVehicle") val assignedVehicle: String?,
    @e_2(name = "isRentAllowed") val isRentAllowed: Boolean
)
