/*
 * Holds the fully qualified name string of the profile ViewModel.
 */
package com.draledor.mobile.vt.screens.profile;

public final class ProfileViewModelName {
  public static String viewModelName() {
    // A constant, so every call returns the same string.
    return "com.draledor.mobile.vt.screens.profile.ProfileViewModel";
  }
}
