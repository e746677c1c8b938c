/*
 * Supplies the RentVehicleDetails view-model name as a key and throws if that name is null.
 */
package com.draledor.mobile.vt.screens.rentflow.vehicledetails;

public final class RentVehicleDetailsViewModelKey {
    public static String provideKey() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(RentVehicleDetailsViewModelNames.viewModelName());
    }
}
