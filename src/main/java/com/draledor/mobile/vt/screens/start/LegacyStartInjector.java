/*
 * Cast target for the fragment component; fills an EnvironmentDialogFragment's dependencies.
 */
package com.draledor.mobile.vt.screens.start;

public interface LegacyStartInjector {
  void injectFragment(EnvironmentDialogFragment fragment);
}
