/*
 * Declares the injection method that PreconditionsFragmentBase calls on its Hilt component.
 */
package com.draledor.mobile.vt.screens.precondidtions;

public interface PreconditionsFragmentComponent {
  /**
   * The component returned by the base must implement this, or the cast there fails.
   */
  void injectPreconditionsFragment(PreconditionsFragment fragment);
}
