package com.draledor.mobile.vt.screens.damagedetails;

/**
 * Returns the fully qualified DamageDetailsViewModel class name as a fixed string.
 */
public final class DamageDetailsViewModelName {
    public static String getViewModelClassName() {
        return "com.draledor.mobile.vt.screens.damagedetails.DamageDetailsViewModel";
    }
}
