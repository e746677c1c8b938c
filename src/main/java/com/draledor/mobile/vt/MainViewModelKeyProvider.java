package com.draledor.mobile.vt;

/**
 * Provides the map key of the main activity's view model, based on its class name.
 */
public final class MainViewModelKeyProvider implements i8.a_2 {
    public static String viewModelKey() {
        // The key is derived only from the class name given above.
        return h8.e_2.d(MainViewModelNames.viewModelClassName());
    }
}
