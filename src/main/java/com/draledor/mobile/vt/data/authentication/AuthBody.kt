package com.draledor.mobile.vt.data.authentication

import w7.e_2

/**
 * Request body for authenticate, holding the driver id and the password as given.
 */
data class AuthBody(
    @field:e_2(name = "driverId")
    val driverId: String,
    @field:e_2(name = "password")
    val password: String
)
