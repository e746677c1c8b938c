/*
 * Fully qualified DamageFlowViewModel class name, which DamageFlowViewModelKeyModule returns as
 * its key.
 */
package com.draledor.mobile.vt.screens.damagereport.damageflow;

public final class DamageFlowViewModelName {
  public static String getViewModelClassName() {
    return "com.draledor.mobile.vt.screens.damagereport.damageflow.DamageFlowViewModel";
  }
}
