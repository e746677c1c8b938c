package com.draledor.mobile.vt.screens.damagereport.preview;

public final class DamageReportPreviewViewModelKey implements i8.a_2 {
  /**
   * Derived from the name string, so changing that string changes the key.
   */
  public static String key() {
    return h8.e_2.d(DamageReportPreviewViewModelName.getClassName());
  }
}
