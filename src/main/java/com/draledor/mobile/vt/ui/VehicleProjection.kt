package com.draledor.mobile.vt.ui

import com.draledor.mobile.vt.domain.vehicle.Vehicle
import com.draledor.mobile.vt.domain.vehicle.VehicleSide
import kotlin.math.max

/**
 * Share of the stacked layout height this side takes. For example, height 100 out of a 400 total
 * gives 0.25.
 */
internal fun projectionWeight(
    vehicle: Vehicle?,
    projection: VehicleSide,
): Float {
    val projectionHeight = projectionHeight(vehicle, projection)
    // Fallback weight when the projection has no image height.
    if (projectionHeight == 0) {
        return 0.25f
    }

    return projectionHeight.toFloat() / (
        // Add the driver, passenger and top sides of the vehicle.
        projectionHeight(vehicle, VehicleSide.DRIVER_SIDE) +
            projectionHeight(vehicle, VehicleSide.PASSENGER_SIDE) +
            projectionHeight(vehicle, VehicleSide.TOP) +
            // Only the taller of front and back.
            max(
                projectionHeight(vehicle, VehicleSide.FRONT_SIDE),
                projectionHeight(vehicle, VehicleSide.BACK_SIDE),
            )
        )
}

/**
 * A missing vehicle, side or image properties all count as height zero.
 */
internal fun projectionHeight(
    vehicle: Vehicle?,
    projection: VehicleSide,
): Int = vehicle?.get(projection)?.imageProperties?.height ?: 0
