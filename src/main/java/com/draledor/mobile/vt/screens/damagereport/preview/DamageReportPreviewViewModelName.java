/*
 * Supplies the fully qualified ViewModel class name that the key class returns as its key.
 */
package com.draledor.mobile.vt.screens.damagereport.preview;

public final class DamageReportPreviewViewModelName {
  public static String getClassName() {
    return "com.draledor.mobile.vt.screens.damagereport.preview.DamageReportPreviewViewModel";
  }
}
