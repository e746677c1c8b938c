/*
 * Single-method callback, with no arguments, for confirming a vehicle assignment.
 */
package com.draledor.mobile.vt.screens.menu;

public interface VehicleAssignmentCallback {
    void confirmVehicleAssignment();
}
