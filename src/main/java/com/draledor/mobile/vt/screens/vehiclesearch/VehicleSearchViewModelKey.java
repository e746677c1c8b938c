package com.draledor.mobile.vt.screens.vehiclesearch;

/**
 * Static class providing the key of the ViewModel, built from its class name.
 */
public final class VehicleSearchViewModelKey implements i8.a_2 {

    /**
     * @return the key of the ViewModel
     */
    public static String key() {
        // Built only from the class name string, so the same name gives the same key.
        return h8.e_2.d(VehicleSearchViewModelName.viewModelClassName());
    }
}
