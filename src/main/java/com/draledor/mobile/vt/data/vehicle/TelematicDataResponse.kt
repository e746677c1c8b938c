/*
 * Telematic ignition and lock status from the server; either one may be null.
 */
package com.draledor.mobile.vt.data.vehicle

import com.squareup.moshi.Json

data class TelematicDataResponse(
    @field:Json(name = "ignitionStatus")
    val ignitionStatus: String?,
    @field:Json(name = "lockStatus")
    val lockStatus: String?
)
