/*
 * Component contract that injects a VehicleSearchFragment's dependencies.
 */
package com.draledor.mobile.vt.screens.vehiclesearch;

public interface VehicleSearchComponent {

    void inject(VehicleSearchFragment fragment);
}
