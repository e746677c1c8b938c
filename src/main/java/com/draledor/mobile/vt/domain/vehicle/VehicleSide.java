/*
 * Vehicle areas for sides, top, underbody and interior, plus UNKNOWN.
 */
package com.draledor.mobile.vt.domain.vehicle;

public enum VehicleSide {
    PASSENGER_SIDE, DRIVER_SIDE, FRONT_SIDE, BACK_SIDE, TOP, UNDER_BODY, INTERIOR, UNKNOWN
}
