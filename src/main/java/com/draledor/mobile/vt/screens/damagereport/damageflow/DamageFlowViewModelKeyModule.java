/*
 * Returns DamageFlowViewModelName's class-name string as the view model key;
 * checkNotNullFromProvides throws if it is null.
 */
package com.draledor.mobile.vt.screens.damagereport.damageflow;

public final class DamageFlowViewModelKeyModule {
  public static String getViewModelKey() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(DamageFlowViewModelName.getViewModelClassName());
  }
}
