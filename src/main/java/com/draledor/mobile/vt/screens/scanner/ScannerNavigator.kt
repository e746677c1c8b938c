/*
 * Closes the scanner screen by calling exit on the Cicerone router.
 */
package com.draledor.mobile.vt.screens.scanner

import com.github.terrakok.cicerone.Router

public class ScannerNavigator(private val router: Router) {

  public fun close() { router.exit() }

}
