/*
 * Injection entry point that DamageFlowDialogFragmentBase.inject() calls, passing itself cast to
 * PhotoSourceDialog.
 */
package com.draledor.mobile.vt.screens.damagereport.damageflow;

public interface DamageFlowRootComponent {
  void injectPhotoSourceDialog(PhotoSourceDialog fragment);
}
