/*
 * Holds the access and refresh token pair kept in the Authenticated state.
 */
package com.draledor.mobile.vt.domain.authentication

data class Tokens(val accessToken: String, val refreshToken: String)
