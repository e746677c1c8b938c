/*
 * One rentable vehicle: id, internal number, plate and name are required; image, fuel,
 * transmission, air conditioning and price may be null.
 */
package com.draledor.mobile.vt.data.rentvehicles

import com.squareup.moshi.Json

/**
 * Price is kept as text, and fuel level as an optional integer.
 */
data class RentalVehicleResponse(
    @field:Json(name = "id")
    val id: String,
    @field:Json(name = "internalNumber")
    val internalNumber: String,
    @field:Json(name = "licensePlate")
    val licensePlate: String,
    @field:Json(name = "name")
    val name: String,
    @field:Json(name = "imageUrl")
    val imageUrl: String?,
    @field:Json(name = "fuelType")
    val fuelType: FuelType?,
    @field:Json(name = "fuelLevel")
    val fuelLevel: Int?,
    @field:Json(name = "transmission")
    val transmission: TransmissionType?,
    @field:Json(name = "airCondition")
    val airCondition: Boolean?,
    @field:Json(name = "price")
    val price: String?,
)
