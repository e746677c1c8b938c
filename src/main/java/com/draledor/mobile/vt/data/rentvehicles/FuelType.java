/*
 * Fuel types in the rental data layer, including a NONE constant.
 */
package com.draledor.mobile.vt.data.rentvehicles;

public enum FuelType {NONE, DIESEL, GASOLINE, ELECTRIC, ETHANOL}
