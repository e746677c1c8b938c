/*
 * Maps a VehicleResponse from the API into the domain Vehicle, turning the raw status and
 * projection strings into enums.
 */
package com.draledor.mobile.vt.data.vehicle

import com.draledor.mobile.vt.domain.vehicle.IgnitionState
import com.draledor.mobile.vt.domain.vehicle.LockState
import com.draledor.mobile.vt.domain.vehicle.Pictogram
import com.draledor.mobile.vt.domain.vehicle.TelematicData
import com.draledor.mobile.vt.domain.vehicle.Vehicle
import com.draledor.mobile.vt.domain.vehicle.VehicleSide

/**
 * Matching is exact and case-sensitive: "ignition_on" or null becomes IGNITION_UNKNOWN.
 */
fun String?.toIgnitionStatusEnum(): IgnitionState = when (this) {
  "IGNITION_ON" -> IgnitionState.IGNITION_ON
  "IGNITION_OFF" -> IgnitionState.IGNITION_OFF
  else -> IgnitionState.IGNITION_UNKNOWN
}


fun String?.toLockStatusEnum(): LockState = when (this) {
  "LOCKED" -> LockState.LOCKED
  "UNLOCKED" -> LockState.UNLOCKED
  else -> LockState.UNKNOWN
}

/**
 * A pictogram whose projection is not recognised yields null, and the Pictogram's third value is
 * always null here.
 */
fun ResponsePictogram.toPictogram(): Pictogram? {
  return this.projection.toProjectionEnum()?.let { Pictogram(it, url, null) }
}

fun String.toProjectionEnum(): VehicleSide? {
  return when (this) {
    "PASSENGER_SIDE" -> VehicleSide.PASSENGER_SIDE
    "UNDER_BODY"     -> VehicleSide.UNDER_BODY
    "DRIVER_SIDE"    -> VehicleSide.DRIVER_SIDE
    "BACK_SIDE"      -> VehicleSide.BACK_SIDE
    "TOP"            -> VehicleSide.TOP
    "FRONT_SIDE"     -> VehicleSide.FRONT_SIDE
    "INTERIOR"       -> VehicleSide.INTERIOR
    else -> return null
  }
}

/**
 * Missing pictograms become an empty list and unrecognised ones are dropped by mapNotNull; a null
 * vehicleCompany becomes 0. The statuses are null, not UNKNOWN, when telematicData or the status
 * string is null, because the safe calls stop before the converters run.
 */
internal fun VehicleResponse.toVehicle(): Vehicle {
  return Vehicle(
    id = this.id,
    licensePlate = this.licensePlate,
    name = this.name,
    imageUrl = this.attributes.imageUrl,
    mileage = this.attributes.mileage,
    pictograms = this.pictograms?.mapNotNull { it.toPictogram() }.orEmpty(),
    assignedDriver = assignedDriver,
    vehicleCompany = vehicleCompany ?: 0,
    telematicData = TelematicData(
      ignitionStatus = this.telematicData?.ignitionStatus?.toIgnitionStatusEnum(),
      lockStatus = this.telematicData?.lockStatus?.toLockStatusEnum(),
    )
  )
}
