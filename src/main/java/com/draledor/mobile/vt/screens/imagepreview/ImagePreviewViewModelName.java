/*
 * Returns the constant, fully qualified ViewModel class name.
 */
package com.draledor.mobile.vt.screens.imagepreview;

public final class ImagePreviewViewModelName {
  public static String getClassName() {
    return "com.draledor.mobile.vt.screens.imagepreview.ImagePreviewViewModel";
  }
}
