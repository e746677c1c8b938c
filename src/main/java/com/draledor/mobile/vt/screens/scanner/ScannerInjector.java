/*
 * Cast target for the fragment component; fills a ScannerFragment's dependencies.
 */
package com.draledor.mobile.vt.screens.scanner;

public interface ScannerInjector {
  void injectFragment(ScannerFragment fragment);
}
