/*
 * Injection hook that RentVehicleDetailsFragmentBase.inject() calls to fill a
 * VehicleDetailsFragment.
 */
package com.draledor.mobile.vt.screens.rentflow.vehicledetails;

public interface RentVehicleDetailsComponent {
    void injectFragment(VehicleDetailsFragment vehicleDetailsFragment);
}
