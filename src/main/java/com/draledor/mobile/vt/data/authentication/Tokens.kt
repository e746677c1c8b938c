package com.draledor.mobile.vt.data.authentication

import w7.e_2

data class Tokens(
    @field:e_2(name = "accessToken")
    val accessToken: String,
    @field:e_2(name = "refreshToken")
    val refreshToken: String
) {
    fun toDomain(): com.draledor.mobile.vt.domain.authentication.Tokens {
        return com.draledor.mobile.vt.domain.authentication.Tokens(accessToken = accessToken, refreshToken = refreshToken)
    }
}
