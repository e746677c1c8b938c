/*
 * Vehicle ignition states, with IGNITION_UNKNOWN beside on and off.
 */
package com.draledor.mobile.vt.domain.vehicle;

public enum IgnitionState {
    IGNITION_ON, IGNITION_OFF, IGNITION_UNKNOWN
}
