/*
 * Holds the fully qualified name string of the preconditions ViewModel.
 */
package com.draledor.mobile.vt.screens.precondidtions;

public final class PreconditionsViewModelName {
  public static String viewModelName() {
    // A fixed string, the same on every call.
    return "com.draledor.mobile.vt.screens.precondidtions.PreconditionsViewModel";
  }
}
