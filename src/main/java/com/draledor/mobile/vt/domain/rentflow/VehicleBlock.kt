/*
 * Carries a single non-null vehicle id and no rental data at all.
 */
package com.draledor.mobile.vt.domain.rentflow

import java.io.Serializable

data class VehicleBlock(
        val vehicleId: String
): Serializable
