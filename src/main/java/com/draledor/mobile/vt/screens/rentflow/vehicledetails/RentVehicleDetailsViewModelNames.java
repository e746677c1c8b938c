/*
 * Holds the fully qualified RentVehicleDetailsViewModel class name, which serves as its lookup
 * key.
 */
package com.draledor.mobile.vt.screens.rentflow.vehicledetails;

public final class RentVehicleDetailsViewModelNames {
    public static String viewModelName() {
        return "com.draledor.mobile.vt.screens.rentflow.vehicledetails.RentVehicleDetailsViewModel";
    }
}
