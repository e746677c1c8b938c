package com.draledor.mobile.vt.data.damage

/**
 * Wraps only the id, under the explicitly named key "id".
 */
internal data class PhotoId(
  @field:w7.e_2(name = "id")
  val id: String
)
