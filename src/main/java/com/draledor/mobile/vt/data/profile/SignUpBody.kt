package com.draledor.mobile.vt.data.profile

import w7.e_2

/**
 * Every field is nullable, so a body can be built with any subset of these values left null.
 */
data class SignUpBody(
    @field:e_2(name = "city")
    val city: String?,
    @field:e_2(name = "companyName")
    val companyName: String?,
    @field:e_2(name = "country")
    val country: String?,
    @field:e_2(name = "email")
    val email: String?,
    @field:e_2(name = "firstName")
    val firstName: String?,
    @field:e_2(name = "lastName")
    val lastName: String?,
    @field:e_2(name = "phone")
    val phone: String?,
    @field:e_2(name = "postalCode")
    val postalCode: String?,
    @field:e_2(name = "salutation")
    val salutation: String?,
    @field:e_2(name = "street")
    val street: String?
)
