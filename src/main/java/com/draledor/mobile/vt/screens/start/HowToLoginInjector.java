/*
 * Cast target for the fragment component; fills a HowToLoginFragment's dependencies.
 */
package com.draledor.mobile.vt.screens.start;

public interface HowToLoginInjector {
  void injectFragment(HowToLoginFragment fragment);
}
