package com.draledor.mobile.vt.screens.damagedetails;

public final class DamageDetailsViewModelKey implements i8.a_2 {
    public static String getViewModelKey() {
        // Derived only from the class name string in DamageDetailsViewModelName.
        return h8.e_2.d(DamageDetailsViewModelName.getViewModelClassName());
    }
}
