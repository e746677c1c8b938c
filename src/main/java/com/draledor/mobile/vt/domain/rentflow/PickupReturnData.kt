/*
 * Holds a pickup or return moment, its timezone text and a branch id.
 */
package com.draledor.mobile.vt.domain.rentflow

import java.io.Serializable
import java.util.Date

data class PickupReturnData(
    val dateTime: Date,
    val timezone: String,
    val branchId: Int
): Serializable
