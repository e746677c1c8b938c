package com.draledor.mobile.vt.data.damage

/**
 * The response key is named in the annotation; renaming the property leaves it unchanged.
 */
internal data class OpenDamageCaseResponse(
  @field:w7.e_2(name = "damageCaseId")
  val damageCaseId: String
)
