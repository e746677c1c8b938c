package com.draledor.mobile.vt.screens.damagereport

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import com.draledor.mobile.vt.R

class CancelReportDialog : DamageReportDialogFragmentBase() {

  /**
   * Implemented by the fragment that shows the dialog, so a dialog recreated after a rotation or a
   * restore finds its answer again.
   */
  interface Callback {
    fun onCancelReport()
  }

  companion object {
    fun show(fragmentManager: FragmentManager) {
      // The class name serves as the fragment tag.
      CancelReportDialog().show(fragmentManager, CancelReportDialog::class.java.name)
    }
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    return AlertDialog.Builder(requireContext()).run {
      setTitle(getString(R.string.damage_report_continue_dialog_title))
      // Only the negative button runs the cancel callback.
      setNegativeButton(getString(R.string.damage_report_continue_dialog_cancel_report_action)) { _, _ -> onCancelDamageReport() }
      // A null listener still dismisses the dialog, so continuing just closes it and keeps the
      // report.
      setPositiveButton(getString(R.string.damage_report_continue_dialog_continue_action), null)
      return@run create()
    }
  }

  private fun onCancelDamageReport() = (requireParentFragment() as Callback).onCancelReport()
}
