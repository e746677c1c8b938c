/*
 * Returns the preconditions ViewModel name for use as a key, after a null check.
 */
package com.draledor.mobile.vt.screens.precondidtions;

public final class PreconditionsViewModelKey {
  public static String viewModelKey() {
    // Throws if the name is null and otherwise returns the same string.
    return dagger.internal.Preconditions.checkNotNullFromProvides(PreconditionsViewModelName.viewModelName());
  }
}
