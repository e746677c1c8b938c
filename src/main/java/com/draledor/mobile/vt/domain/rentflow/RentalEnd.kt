/*
 * Wraps a possibly null rental; instances are equal when their rentals are equal.
 */
package com.draledor.mobile.vt.domain.rentflow

import java.io.Serializable

data class RentalEnd(
        val rental: Rental?
): Serializable
