package com.draledor.mobile.vt.screens.rentflow.vehiclelist;

/**
 * Provides the map key derived from the view model's class name.
 */
public final class RentVehicleListViewModelMapKey implements i8.a_2 {
  /**
   * Derived from the class name on every call; nothing is cached.
   */
  public static String getKey() {
    return h8.e_2.d(RentVehicleListViewModelName.getClassName());
  }
}
