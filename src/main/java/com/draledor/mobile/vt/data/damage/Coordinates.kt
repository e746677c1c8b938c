package com.draledor.mobile.vt.data.damage

import w7.e_2

/**
 * Outgoing position; unlike DamageCaseResponseCoordinate, it carries no id.
 */
data class Coordinates(
  @e_2(name = "projection") val projection: String,
  @e_2(name = "segmentNumber") val segmentNumber: Int,
  @e_2(name = "x") val x: Int,
  @e_2(name = "y") val y: Int
)
