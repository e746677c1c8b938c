package com.draledor.mobile.vt.screens.signup;

/**
 * Holds the fully qualified class name of the view model.
 */
public final class SignUpViewModelName {
  /**
   * Must equal the view model's fully qualified class name, because the map key is derived from
   * it.
   */
  public static String getClassName() {
    return "com.draledor.mobile.vt.screens.signup.SignUpViewModel";
  }
}
