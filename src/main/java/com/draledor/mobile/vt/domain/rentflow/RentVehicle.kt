/*
 * Describes one rentable vehicle. Id, internal number, plate and name are always set; every other
 * field may be null.
 */
package com.draledor.mobile.vt.domain.rentflow

import java.io.Serializable

data class RentVehicle(
    val id: String,
    val internalNumber: String,
    val licensePlate: String,
    val name: String,
    val imageUrl: String?,
    val fuelType: RentFuelType?,
    val fuelLevel: Int?,
    val transmission: RentTransmissionType?,
    val airCondition: Boolean?,
    val price: String?
): Serializable
