/*
 * Rental states in the data layer: open, closed and invoiced.
 */
package com.draledor.mobile.vt.data.rentvehicles;

public enum RentalStatus {OPEN, CLOSED, INVOICED}
