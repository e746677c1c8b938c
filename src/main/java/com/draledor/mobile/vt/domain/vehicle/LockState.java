/*
 * Vehicle lock states, with UNKNOWN beside locked and unlocked.
 */
package com.draledor.mobile.vt.domain.vehicle;

public enum LockState {
    LOCKED, UNLOCKED, UNKNOWN
}
