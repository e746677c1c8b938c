/*
 * Supplies the mileage ViewModel name as a key and rejects a null value.
 */
package com.draledor.mobile.vt.screens.mileage;

public final class MileageViewModelKey {
  public static String viewModelKey() {
    // checkNotNullFromProvides throws if the name is null and otherwise returns it unchanged.
    return dagger.internal.Preconditions.checkNotNullFromProvides(MileageViewModelName.viewModelName());
  }
}
