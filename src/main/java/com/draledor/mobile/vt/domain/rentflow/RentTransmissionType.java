/*
 * Domain transmission kinds, matching TransmissionType's constant names exactly.
 */
package com.draledor.mobile.vt.domain.rentflow;

public enum RentTransmissionType {AUTOMATIC, MANUAL}
