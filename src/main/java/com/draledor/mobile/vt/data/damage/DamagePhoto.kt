package com.draledor.mobile.vt.data.damage

import w7.e_2

/**
 * type is a raw string; UNKNOWN_PHOTO_TYPE photos become additional entries.
 */
data class DamagePhoto(
  @e_2(name = "id") val id: String,
  @e_2(name = "type") val type: String,
  @e_2(name = "url") val url: String
)
