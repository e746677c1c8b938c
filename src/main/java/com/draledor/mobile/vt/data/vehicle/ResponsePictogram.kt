/*
 * Response entry that links a projection name to a pictogram image URL.
 */
package com.draledor.mobile.vt.data.vehicle

import com.squareup.moshi.Json

data class ResponsePictogram(
    @field:Json(name = "projection")
    val projection: String,
    @field:Json(name = "url")
    val url: String,
)
