package com.draledor.mobile.vt.screens.vehiclesearch;

/**
 * Static class providing the key of the ViewModel, built from its class name.
 */
public final class VehicleSearchViewModelKey {

    /**
     * @return the key of the ViewModel
     */
    public static String key() {
        // Built only from the class name string, so the same name gives the same key.
        return dagger.internal.Preconditions.checkNotNullFromProvides(VehicleSearchViewModelName.viewModelClassName());
    }
}
