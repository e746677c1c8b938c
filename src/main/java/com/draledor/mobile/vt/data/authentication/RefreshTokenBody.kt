/*
 * Moshi request body carrying the refresh token for the refresh call.
 */
package com.draledor.mobile.vt.data.authentication

import com.squareup.moshi.Json

data class RefreshTokenBody(
    @field:Json(name = "refreshToken")
    val refreshToken: String
)
