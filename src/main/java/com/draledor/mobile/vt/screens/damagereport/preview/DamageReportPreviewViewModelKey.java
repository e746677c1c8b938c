/*
 * Returns the ViewModel class name as a key, through a check that throws if that name is null.
 */
package com.draledor.mobile.vt.screens.damagereport.preview;

public final class DamageReportPreviewViewModelKey {
  public static String key() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(DamageReportPreviewViewModelName.getClassName());
  }
}
