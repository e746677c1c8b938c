package com.draledor.mobile.vt.data.authentication

import com.squareup.moshi.Json

data class Tokens(
    @field:Json(name = "accessToken")
    val accessToken: String,
    @field:Json(name = "refreshToken")
    val refreshToken: String
) {
    fun toDomain(): com.draledor.mobile.vt.domain.authentication.Tokens {
        return com.draledor.mobile.vt.domain.authentication.Tokens(accessToken = accessToken, refreshToken = refreshToken)
    }
}
