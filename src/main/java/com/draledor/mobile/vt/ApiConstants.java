/*
 * Declares a public final class that has no fields, methods or constructors.
 */
package com.draledor.mobile.vt;

public final class ApiConstants {
}
