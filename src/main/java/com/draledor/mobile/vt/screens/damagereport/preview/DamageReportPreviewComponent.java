/*
 * Declares the method that the base fragment calls to inject a DamageReportPreviewFragment.
 */
package com.draledor.mobile.vt.screens.damagereport.preview;

public interface DamageReportPreviewComponent {
  void injectDamageReportPreviewFragment(DamageReportPreviewFragment fragment);
}
