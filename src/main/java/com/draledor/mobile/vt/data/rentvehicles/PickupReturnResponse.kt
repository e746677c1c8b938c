/*
 * Pickup or return details: a branch id read from JSON key id, with date-time and timezone text.
 */
package com.draledor.mobile.vt.data.rentvehicles

import com.squareup.moshi.Json

data class PickupReturnResponse(
    @Json(name = "id")
    val branchId: Int,
    @field:Json(name = "dateTime")
    val dateTime: String,
    @field:Json(name = "timezone")
    val timezone: String,
)
