package com.draledor.mobile.vt.screens.damagereport.damageflow;

import i8.a_2;

public final class DamageFlowViewModelKeyModule implements a_2 {
  /**
   * The key is computed from the class-name string in DamageFlowViewModelName.
   */
  public static String getViewModelKey() {
    return h8.e_2.d(DamageFlowViewModelName.getViewModelClassName());
  }
}
