package com.draledor.mobile.vt.data.damage

/**
 * The field's wire key is set explicitly in the annotation, apart from the property name.
 */
internal data class OpenDamageCaseRequest(
  @field:w7.e_2(name = "vehicleId")
  val vehicleId: String
)
