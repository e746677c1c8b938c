/*
 * Shows a dialog for switching the API environment, plus a button that crashes the app on purpose.
 * onCreateDialog reads the current environment from the injected ApiConfig and lists the codes of
 * all the other environments. A tapped code is mapped back through Environment.fromCode and passed
 * to RetrofitApiProvider.applyNewEnvironment.
 */
package com.draledor.mobile.vt.screens.start

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import com.draledor.mobile.vt.data.ApiConfig
import com.draledor.mobile.vt.data.Environment
import com.draledor.mobile.vt.data.RetrofitApiProvider
import javax.inject.Inject

class EnvironmentDialogFragment : LegacyStartBaseFragment() {

    @Inject
    lateinit var environmentHolder: ApiConfig

    @Inject
    lateinit var retrofitApiProvider: RetrofitApiProvider

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
        val currentEnvironment = environmentHolder.environment
        // The current environment is left out, so index i in the click handler refers to this
        // filtered array, not to Environment.values().
        val environmentNames = Environment.values()
            .toMutableList()
            .filter { it != currentEnvironment }
            .map { it.code }
            .toTypedArray()
        builder.setTitle("Change environment (current is ${currentEnvironment.code})")
        builder.setNegativeButton("Cancel", null)
        builder.setPositiveButton("Force Crash") { _, _ ->
            throw RuntimeException("Test Crash")
        }
        builder.setItems(environmentNames) { _, i: Int ->
            val newEnvironment = Environment.fromCode(environmentNames[i]) ?: return@setItems
            retrofitApiProvider.applyNewEnvironment(newEnvironment)
        }
        return builder.create()
    }

    companion object {
        fun show(fragmentManager: FragmentManager) {
            EnvironmentDialogFragment().show(fragmentManager, EnvironmentDialogFragment::class.java.name)
        }
    }
}
