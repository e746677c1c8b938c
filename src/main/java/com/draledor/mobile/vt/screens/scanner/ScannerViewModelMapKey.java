package com.draledor.mobile.vt.screens.scanner;

/**
 * Provides the map key derived from the view model's class name.
 */
public final class ScannerViewModelMapKey {
  public static String getKey() {
    // Derived from the class name on every call; nothing is cached.
    return dagger.internal.Preconditions.checkNotNullFromProvides(ScannerViewModelName.getClassName());
  }
}
