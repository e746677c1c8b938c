package com.draledor.mobile.vt.data.rentvehicles

import w7.e_2

/**
 * branchId is tagged with the name "id"; dateTime and timezone are kept as unparsed strings.
 */
data class PickupReturnResponse(
    @field:e_2(name = "id")
    val branchId: Int,
    @field:e_2(name = "dateTime")
    val dateTime: String,
    @field:e_2(name = "timezone")
    val timezone: String,
)
