/*
 * Domain rental states with the same constant names as RentalStatus.
 */
package com.draledor.mobile.vt.domain.rentflow;

public enum RentFlowStatus {OPEN, CLOSED, INVOICED}
