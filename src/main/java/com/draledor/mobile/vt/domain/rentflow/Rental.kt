/*
 * Groups a rental id with optional pickup and return data, vehicle and status. Only the id is
 * guaranteed non-null.
 */
package com.draledor.mobile.vt.domain.rentflow

import com.draledor.mobile.vt.domain.vehicle.Vehicle
import java.io.Serializable

data class Rental(
    val id: String,
    val pickupData: PickupReturnData?,
    val returnData: PickupReturnData?,
    val vehicle: Vehicle?,
    val status: RentFlowStatus?
): Serializable
