/*
 * Cast target for the fragment component; injects dependencies into a SignUpComponent.
 */
package com.draledor.mobile.vt.screens.signup;

public interface SignUpInjector {
  void injectFragment(SignUpComponent fragment);
}
