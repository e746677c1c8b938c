package com.draledor.mobile.vt;

import dagger.internal.Preconditions;

/**
 * Provides the map key of the main activity's view model, based on its class name.
 */
public final class MainViewModelKeyProvider {
    public static String viewModelKey() {
        // The key is derived only from the class name given above.
        return Preconditions.checkNotNullFromProvides(MainViewModelNames.viewModelClassName());
    }
}
