/*
 * Supplies the StartRental view-model name as a key and throws if it is null.
 */
package com.draledor.mobile.vt.screens.rentflow.startrental;

public final class StartRentalViewModelKey {
    public static String provideKey() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(StartRentalViewModelNames.viewModelName());
    }
}
