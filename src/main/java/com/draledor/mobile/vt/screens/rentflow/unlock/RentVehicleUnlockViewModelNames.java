/*
 * Holds the fully qualified RentVehicleUnlockViewModel class name, which serves as its key.
 */
package com.draledor.mobile.vt.screens.rentflow.unlock;

public final class RentVehicleUnlockViewModelNames {
    public static String viewModelName() {
        return "com.draledor.mobile.vt.screens.rentflow.unlock.RentVehicleUnlockViewModel";
    }
}
