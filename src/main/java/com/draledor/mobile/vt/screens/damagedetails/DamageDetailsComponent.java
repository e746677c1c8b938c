package com.draledor.mobile.vt.screens.damagedetails;

/**
 * Component interface whose one method injects a DamageDetailsFragment.
 */
public interface DamageDetailsComponent {

    void injectDamageDetailsFragment(DamageDetailsFragment fragment);
}
