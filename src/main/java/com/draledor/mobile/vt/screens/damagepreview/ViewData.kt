/*
 * Holds the vehicle, its damage entries, flags for add-damage progress and for the add and confirm
 * buttons, and an optional rent vehicle that defaults to null.
 */
package com.draledor.mobile.vt.screens.damagepreview

import com.draledor.mobile.vt.domain.rentflow.RentVehicle
import com.draledor.mobile.vt.domain.vehicle.Vehicle

data class ViewData(
  val vehicle: Vehicle,
  val damages: List<ViewDamage>,
  val showAddDamageProgress: Boolean,
  val showAddDamageButton: Boolean,
  val showConfirmDamagesButton: Boolean,
  val rentVehicle: RentVehicle? = null
)
