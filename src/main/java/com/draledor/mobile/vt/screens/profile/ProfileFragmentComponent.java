/*
 * Declares the method ProfileFragmentBase calls to inject ProfileFragment.
 */
package com.draledor.mobile.vt.screens.profile;

public interface ProfileFragmentComponent {
  /**
   * The base casts its component to this interface before calling it.
   */
  void injectProfileFragment(ProfileFragment fragment);
}
