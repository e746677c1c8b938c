/*
 * Moshi request body that pairs a damage's coordinates with its case id and photos.
 */
package com.draledor.mobile.vt.data.damage

import com.squareup.moshi.Json

data class AddDamageRequest(
  @Json(name = "coordinates") val coordinates: Coordinates,
  @Json(name = "damageCaseId") val damageCaseId: String,
  @Json(name = "photos") val photos: List<Photo>
)
