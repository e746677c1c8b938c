/*
 * Holds the fully qualified name string of the mileage ViewModel.
 */
package com.draledor.mobile.vt.screens.mileage;

public final class MileageViewModelName {
  public static String viewModelName() {
    // A constant, so every call returns the same string.
    return "com.draledor.mobile.vt.screens.mileage.MileageViewModel";
  }
}
