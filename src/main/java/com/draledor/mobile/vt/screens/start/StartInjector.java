/*
 * Cast target for the fragment component; fills a StartFragment's dependencies.
 */
package com.draledor.mobile.vt.screens.start;

public interface StartInjector {
  void injectFragment(StartFragment fragment);
}
