package com.draledor.mobile.vt.screens.profile;

public final class ProfileViewModelKey implements i8.a_2 {
  public static String viewModelKey() {
    // Derived from the name string, so it changes whenever that string does.
    return h8.e_2.d(ProfileViewModelName.viewModelName());
  }
}
