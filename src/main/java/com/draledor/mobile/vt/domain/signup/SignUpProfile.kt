package com.draledor.mobile.vt.domain.signup

/**
 * The sign-up form's values, sent as the lead form.
 */
data class SignUpProfile(
    val givenName: String?,
    val surname: String?,
    val email: String?,
    val phone: String?,
    val company: String?,
    val street: String?,
    val city: String?,
    val zipCode: String?,
    val country: String?,
    val salutation: Salutation
)
