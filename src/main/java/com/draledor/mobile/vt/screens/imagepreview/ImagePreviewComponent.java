/*
 * Declares the entry point the base fragment uses to inject an ImagePreviewFragment.
 */
package com.draledor.mobile.vt.screens.imagepreview;

public interface ImagePreviewComponent {
  void inject(ImagePreviewFragment fragment);
}
