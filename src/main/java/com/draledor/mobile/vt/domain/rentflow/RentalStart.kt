/*
 * Wraps a possibly null rental in a serializable value with data-class equality.
 */
package com.draledor.mobile.vt.domain.rentflow

import java.io.Serializable

data class RentalStart(
        val rental: Rental?
): Serializable
