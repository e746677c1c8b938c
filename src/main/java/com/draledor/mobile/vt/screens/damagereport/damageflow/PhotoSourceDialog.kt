package com.draledor.mobile.vt.screens.damagereport.damageflow

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import com.draledor.mobile.vt.R

class PhotoSourceDialog(
    private val onTakePhoto: () -> Unit,
    private val onOpenGallery: () -> Unit
) : DamageFlowDialogFragmentBase() {

    companion object {

        fun show(
            fragmentManager: FragmentManager,
            onTakePhoto: () -> Unit,
            onOpenGallery: () -> Unit
        ) {
            // The class name is used as the fragment tag, so one tag identifies this dialog in the
            // FragmentManager.
            PhotoSourceDialog(onTakePhoto, onOpenGallery).show(fragmentManager, PhotoSourceDialog::class.java.name)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .apply {
                setMessage(getString(R.string.damage_report_preview_scr_add_more_action))
                // A null listener means Cancel only dismisses the dialog and calls neither
                // callback.
                setNegativeButton(getString(R.string.default_action_cancel), null)
                // Each button runs at most one callback, and the dialog then closes.
                setPositiveButton(getString(R.string.damage_report_preview_scr_take_photo_action)) { _, _ -> onTakePhoto() }
                setNeutralButton(getString(R.string.damage_report_preview_scr_open_gallery_action)) { _, _ -> onOpenGallery() }
            }.create()
    }
}
