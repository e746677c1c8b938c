package com.draledor.mobile.vt.screens.imagepreview;

public final class ImagePreviewViewModelKey implements i8.a_2 {
  /**
   * Key is computed from the class name string, so both must change together.
   */
  public static String key() {
    return h8.e_2.d(ImagePreviewViewModelName.getClassName());
  }
}
