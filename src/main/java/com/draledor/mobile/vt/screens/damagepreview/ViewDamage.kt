/*
 * Places one damage, by id, at fractional X/Y coordinates on a vehicle side.
 */
package com.draledor.mobile.vt.screens.damagepreview

import com.draledor.mobile.vt.domain.vehicle.VehicleSide

data class ViewDamage(
  val damageId: String,
  val fractionX: Float,
  val fractionY: Float,
  val projection: VehicleSide
)
