/*
 * Exposes the ViewModel class name as a key, and throws if it is null.
 */
package com.draledor.mobile.vt.screens.imagepreview;

public final class ImagePreviewViewModelKey {
  public static String key() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(ImagePreviewViewModelName.getClassName());
  }
}
