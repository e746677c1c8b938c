/*
 * Enumerates the two scan modes, TEXT and BARCODE.
 */
package com.draledor.mobile.vt.screens.scanner;

public enum ScanMode {TEXT, BARCODE}
