/*
 * Declares the method MileageFragmentBase uses to inject MileageFragment.
 */
package com.draledor.mobile.vt.screens.mileage;

public interface MileageFragmentComponent {
  /**
   * The base casts its component to this interface before calling this.
   */
  void injectMileageFragment(MileageFragment fragment);
}
