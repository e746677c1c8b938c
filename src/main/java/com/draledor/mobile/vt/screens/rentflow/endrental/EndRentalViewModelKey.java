/*
 * Supplies the EndRental view-model name as a key and throws if it is null.
 */
package com.draledor.mobile.vt.screens.rentflow.endrental;

public final class EndRentalViewModelKey {
    public static String provideKey() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(EndRentalViewModelNames.viewModelName());
    }
}
