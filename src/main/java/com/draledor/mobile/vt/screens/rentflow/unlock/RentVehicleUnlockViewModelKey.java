/*
 * Supplies the RentVehicleUnlock view-model name as a key and throws if it is null.
 */
package com.draledor.mobile.vt.screens.rentflow.unlock;

public final class RentVehicleUnlockViewModelKey {
    public static String provideKey() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(RentVehicleUnlockViewModelNames.viewModelName());
    }
}
