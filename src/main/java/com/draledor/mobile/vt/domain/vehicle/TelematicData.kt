/*
 * Holds ignition and lock states, and either or both may be null.
 */
package com.draledor.mobile.vt.domain.vehicle

data class TelematicData(val ignitionStatus: IgnitionState?,
                         val lockStatus: LockState?)
