/*
 * Vehicle record holding identity, mileage, driver, pictograms and optional telematic state.
 */
package com.draledor.mobile.vt.domain.vehicle

data class Vehicle(
        val id: String,
        val licensePlate: String,
        val name: String,
        val imageUrl: String?,
        val mileage: Int?,
        val pictograms: List<Pictogram> = emptyList(),
        val assignedDriver: String? = null,
        val vehicleCompany: Int ,
  val telematicData: TelematicData? = null
) {
    /**
     * Returns the first pictogram whose projection equals the side, or null if none does, so
     * vehicle[side] works.
     */
    operator fun get(projection: VehicleSide) = pictograms.find { it.projection == projection }
}
