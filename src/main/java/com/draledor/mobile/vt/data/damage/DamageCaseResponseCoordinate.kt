package com.draledor.mobile.vt.data.damage

import w7.e_2

/**
 * segmentNumber arrives 1-based; the repository keeps only values 1 to 9.
 */
data class DamageCaseResponseCoordinate(
  @e_2(name = "id") val id: String,
  @e_2(name = "projection") val projection: String,
  @e_2(name = "segmentNumber") val segmentNumber: Int,
  @e_2(name = "x") val x: Int,
  @e_2(name = "y") val y: Int
)
