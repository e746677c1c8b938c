/*
 * Injection entry point that DamagePreviewFragmentBase.inject() calls once, after casting its
 * generated component to this type.
 */
package com.draledor.mobile.vt.screens.damagepreview;

public interface DamagePreviewComponent {
  void injectDamagePreviewFragment(DamagePreviewFragment fragment);
}
