/*
 * Injection hook that StartRentalFragmentBase.inject() calls to fill a StartRentalFragment's
 * fields.
 */
package com.draledor.mobile.vt.screens.rentflow.startrental;

public interface StartRentalComponent {
    void injectFragment(StartRentalFragment startRentalFragment);
}
