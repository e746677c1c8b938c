package com.draledor.mobile.vt.screens.rentflow.vehiclelist;

/**
 * Provides the map key derived from the view model's class name.
 */
public final class RentVehicleListViewModelMapKey {
  /**
   * Derived from the class name on every call; nothing is cached.
   */
  public static String getKey() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(RentVehicleListViewModelName.getClassName());
  }
}
