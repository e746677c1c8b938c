package com.draledor.mobile.vt.screens.start;

/**
 * Provides the map key derived from the view model's class name.
 */
public final class StartViewModelMapKey implements i8.a_2 {
  public static String getKey() {
    // Derived from the class name on every call; nothing is cached.
    return h8.e_2.d(StartViewModelName.getClassName());
  }
}
