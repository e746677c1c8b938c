package com.draledor.mobile.vt.data.authentication

import w7.e_2

/**
 * Body of the token refresh call. It carries only the refresh token.
 */
data class RefreshTokenBody(
    @field:e_2(name = "refreshToken")
    val refreshToken: String
)
