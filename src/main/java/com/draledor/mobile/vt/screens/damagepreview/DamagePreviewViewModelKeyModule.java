/*
 * Returns DamagePreviewViewModelName's class-name string as the view model key, and throws if that
 * string is null.
 */
package com.draledor.mobile.vt.screens.damagepreview;

public final class DamagePreviewViewModelKeyModule {
  public static String getViewModelKey() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(DamagePreviewViewModelName.getViewModelClassName());
  }
}
