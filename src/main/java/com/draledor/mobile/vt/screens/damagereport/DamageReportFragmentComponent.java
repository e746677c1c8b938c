/*
 * Injection entry point that DamageReportDialogFragmentBase.inject() calls, passing itself cast to
 * CancelReportDialog.
 */
package com.draledor.mobile.vt.screens.damagereport;

public interface DamageReportFragmentComponent {
  void injectCancelReportDialog(CancelReportDialog fragment);
}
