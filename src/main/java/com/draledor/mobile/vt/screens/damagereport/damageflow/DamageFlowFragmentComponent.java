/*
 * Injection entry point that DamageFlowFragmentBase.inject() calls once, guarded by its injected
 * flag.
 */
package com.draledor.mobile.vt.screens.damagereport.damageflow;

public interface DamageFlowFragmentComponent {
  void injectDamageFlowFragment(DamageFlowFragment fragment);
}
