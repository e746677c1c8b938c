package com.draledor.mobile.vt.screens.damagedetails;

/**
 * Supplies the view-model key string, throwing if the provided class name is null.
 */
public final class DamageDetailsViewModelKey {
    public static String getViewModelKey() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(DamageDetailsViewModelName.getViewModelClassName());
    }
}
