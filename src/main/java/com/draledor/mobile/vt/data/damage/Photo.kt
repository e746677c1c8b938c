package com.draledor.mobile.vt.data.damage

/**
 * Both keys are named explicitly; photoType stays a plain string, not an enum.
 */
internal data class Photo(
  @field:w7.e_2(name = "id")
  val id: String,
  @field:w7.e_2(name = "photoType")
  val photoType: String
)
