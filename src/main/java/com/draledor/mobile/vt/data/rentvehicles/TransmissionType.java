/*
 * Transmission kinds in the rental data layer: automatic or manual.
 */
package com.draledor.mobile.vt.data.rentvehicles;

public enum TransmissionType {AUTOMATIC, MANUAL}
