/*
 * Shows a one-button alert titled with the mileage-update success text.
 */
package com.draledor.mobile.vt.screens.mileage

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import com.draledor.mobile.vt.R

class UpdateSuccessDialog : MileageDialogBase() {

    companion object {
        fun show(fragmentManager: FragmentManager) {
            // The class name serves as the fragment tag for this dialog.
            UpdateSuccessDialog().show(fragmentManager, UpdateSuccessDialog::class.java.name)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(getString(R.string.vehicle_mileage_scr_update_success_title))
        // No click listener is attached, so tapping OK only dismisses the dialog.
        builder.setPositiveButton(getString(R.string.default_action_ok), null)
        return builder.create()
    }
}
