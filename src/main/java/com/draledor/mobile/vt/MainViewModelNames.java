/*
 * Returns the fully qualified class name of the main activity's view model as a fixed string.
 */
package com.draledor.mobile.vt;

public final class MainViewModelNames {

  public static String viewModelClassName() {
    return "com.draledor.mobile.vt.MainActivityViewModel";
  }
}
