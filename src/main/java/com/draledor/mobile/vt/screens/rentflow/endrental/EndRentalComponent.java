/*
 * Injection hook that EndRentalFragmentBase.inject() calls to fill an EndRentalFragment's fields.
 */
package com.draledor.mobile.vt.screens.rentflow.endrental;

public interface EndRentalComponent {
    void injectFragment(EndRentalFragment endRentalFragment);
}
