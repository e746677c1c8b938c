package com.draledor.mobile.vt.data.rentvehicles

import w7.e_2

/**
 * id, internalNumber, licensePlate and name are required, and the rest may be null. price is a
 * String, and fuelLevel has no range check here.
 */
data class RentalVehicleResponse(
    @field:e_2(name = "id")
    val id: String,
    @field:e_2(name = "internalNumber")
    val internalNumber: String,
    @field:e_2(name = "licensePlate")
    val licensePlate: String,
    @field:e_2(name = "name")
    val name: String,
    @field:e_2(name = "imageUrl")
    val imageUrl: String?,
    @field:e_2(name = "fuelType")
    val fuelType: FuelType?,
    @field:e_2(name = "fuelLevel")
    val fuelLevel: Int?,
    @field:e_2(name = "transmission")
    val transmission: TransmissionType?,
    @field:e_2(name = "airCondition")
    val airCondition: Boolean?,
    @field:e_2(name = "price")
    val price: String?,
)
