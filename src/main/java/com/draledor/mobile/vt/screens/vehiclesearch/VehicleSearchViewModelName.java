package com.draledor.mobile.vt.screens.vehiclesearch;

/**
 * Static class containing reference to the ViewModel class name.
 */
public final class VehicleSearchViewModelName {

    /**
     * Must stay equal to the ViewModel's fully qualified class name, or the key changes.
     */
    public static String viewModelClassName() {
        return "com.draledor.mobile.vt.screens.vehiclesearch.VehicleSearchViewModel";
    }
}
