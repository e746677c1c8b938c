package com.draledor.mobile.vt.screens.damagepreview;

public final class DamagePreviewViewModelKeyModule implements i8.a_2 {
  /**
   * The key is computed from the class-name string in DamagePreviewViewModelName.
   */
  public static String getViewModelKey() {
    return h8.e_2.d(DamagePreviewViewModelName.getViewModelClassName());
  }
}
