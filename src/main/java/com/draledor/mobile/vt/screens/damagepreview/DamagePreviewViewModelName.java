/*
 * Fully qualified view model class name, which DamagePreviewViewModelKeyModule returns as its key.
 */
package com.draledor.mobile.vt.screens.damagepreview;

public final class DamagePreviewViewModelName {
  public static String getViewModelClassName() {
    return "com.draledor.mobile.vt.screens.damagepreview.DamagePreviewViewModel";
  }
}
