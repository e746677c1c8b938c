/*
 * Domain fuel types with the same constant names as FuelType.
 */
package com.draledor.mobile.vt.domain.rentflow;

public enum RentFuelType {NONE, DIESEL, GASOLINE, ELECTRIC, ETHANOL}
