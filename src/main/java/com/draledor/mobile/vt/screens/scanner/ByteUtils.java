/*
 * Masks a byte to its unsigned value 0 to 255; (byte) -1 gives 255.
 */
package com.draledor.mobile.vt.screens.scanner;

public final class ByteUtils {
    static final int toIntUnsigned(byte b) {
        return b & 0xFF;
    }
}
