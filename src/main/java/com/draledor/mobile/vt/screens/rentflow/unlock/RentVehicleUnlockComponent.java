/*
 * Injection hook that RentVehicleUnlockFragmentBase.inject() calls to fill a
 * RentVehicleUnlockFragment.
 */
package com.draledor.mobile.vt.screens.rentflow.unlock;

public interface RentVehicleUnlockComponent {
    void injectFragment(RentVehicleUnlockFragment rentVehicleUnlockFragment);
}
