/*
 * Declares the injection entry point that MileageDialogBase calls on its Hilt component.
 */
package com.draledor.mobile.vt.screens.mileage;

public interface MileageDialogComponent {
  /**
   * The base casts its component to this type, so the component must implement it.
   */
  void injectMileageDialog(UpdateSuccessDialog dialog);
}
