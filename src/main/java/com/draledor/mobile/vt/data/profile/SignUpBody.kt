/*
 * Holds sign-up contact and address data for a JSON request body; Moshi maps each property to a
 * key of the same name.
 */
package com.draledor.mobile.vt.data.profile

import com.squareup.moshi.Json

/**
 * Every field is nullable, so any subset may be left unset.
 */
data class SignUpBody(
    @field:Json(name = "city")
    val city: String?,
    @field:Json(name = "companyName")
    val companyName: String?,
    @field:Json(name = "country")
    val country: String?,
    @field:Json(name = "email")
    val email: String?,
    @field:Json(name = "firstName")
    val firstName: String?,
    @field:Json(name = "lastName")
    val lastName: String?,
    @field:Json(name = "phone")
    val phone: String?,
    @field:Json(name = "postalCode")
    val postalCode: String?,
    @field:Json(name = "salutation")
    val salutation: String?,
    @field:Json(name = "street")
    val street: String?
)
