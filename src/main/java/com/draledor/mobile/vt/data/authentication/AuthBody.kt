/*
 * Moshi request body holding the driver id and password for sign-in.
 */
package com.draledor.mobile.vt.data.authentication

import com.squareup.moshi.Json

data class AuthBody(
    @field:Json(name = "driverId")
    val driverId: String,
    @field:Json(name = "password")
    val password: String
)
