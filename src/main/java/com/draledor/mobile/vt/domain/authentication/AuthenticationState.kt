/*
 * Models the three sign-in states: Authenticated carries the driver's tokens, Unauthenticated an
 * optional error, and Authenticating the credentials needed to restart a sign-in.
 */
package com.draledor.mobile.vt.domain.authentication

sealed class AuthenticationState {
  fun isAuthenticated() = this is Authenticated

  data class Authenticated(
    val driverId: String,
    val tokens: Tokens) : AuthenticationState()

  data class Unauthenticated(val error: AuthenticationError? = null) : AuthenticationState()

  data class Authenticating(
    val driverId: String,
    val password: String
  ) : AuthenticationState()
}
