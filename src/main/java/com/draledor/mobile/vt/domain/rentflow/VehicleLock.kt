/*
 * Wraps a possibly null rental; equality and hashing follow that rental.
 */
package com.draledor.mobile.vt.domain.rentflow

import java.io.Serializable

data class VehicleLock(
        val rental: Rental?
): Serializable
