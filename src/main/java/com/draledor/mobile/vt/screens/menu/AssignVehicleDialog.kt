package com.draledor.mobile.vt.screens.menu

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import com.draledor.mobile.vt.R

class AssignVehicleDialog : BaseMenuDialogFragment() {

    // The fragment that shows the dialog answers it, so a dialog recreated after a rotation or a
    // restore finds it again.
    private val callback get() = requireParentFragment() as VehicleAssignmentCallback

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(getString(R.string.vehicle_actions_scr_vehicle_assigned_to_another_driver_title))
        // Cancel only dismisses. The assignment state stays as it was.
        builder.setNegativeButton("Cancel", null)
        // The assignment happens only on OK.
        builder.setPositiveButton(getString(R.string.default_action_ok)) { _, _ -> callback.confirmVehicleAssignment() }
        return builder.create()
    }

    companion object {
        fun show(fragmentManager: FragmentManager) {
            // The class name serves as the fragment tag, so the dialog can be looked up by it.
            AssignVehicleDialog()
                .show(fragmentManager, AssignVehicleDialog::class.java.name)
        }
    }
}
