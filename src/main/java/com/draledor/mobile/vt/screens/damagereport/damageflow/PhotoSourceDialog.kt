/*
 * Shows an alert dialog asking whether to add a picture with the camera or from the gallery. show
 * adds it under its class name as the tag. Camera and gallery presses go to the parent fragment
 * through Callback, and Cancel just closes the dialog.
 */
package com.draledor.mobile.vt.screens.damagereport.damageflow

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import com.draledor.mobile.vt.R

class PhotoSourceDialog : DamageFlowDialogFragmentBase() {

    /**
     * Implemented by the fragment that shows the dialog, so a dialog recreated after a rotation or
     * a restore finds its answers again.
     */
    interface Callback {
        fun onTakePhoto()
        fun onOpenGallery()
    }

    companion object {

        fun show(fragmentManager: FragmentManager) {
            PhotoSourceDialog().show(fragmentManager, PhotoSourceDialog::class.java.name)
        }
    }

    /**
     * Looked up at each press, not cached. It throws if the dialog has no parent fragment or if
     * the parent does not implement Callback.
     */
    private val callback get() = requireParentFragment() as Callback

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .apply {
                setMessage(getString(R.string.damage_report_preview_scr_add_more_action))
                setNegativeButton(getString(R.string.default_action_cancel), null)
                setPositiveButton(getString(R.string.damage_report_preview_scr_take_photo_action)) { _, _ -> callback.onTakePhoto() }
                setNeutralButton(getString(R.string.damage_report_preview_scr_open_gallery_action)) { _, _ -> callback.onOpenGallery() }
            }.create()
    }
}
