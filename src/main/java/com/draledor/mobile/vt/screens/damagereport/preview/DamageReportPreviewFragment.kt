package com.draledor.mobile.vt.screens.damagereport.preview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import com.draledor.mobile.vt.screens.damagereport.CancelReportDialog
import com.draledor.mobile.vt.theme.VansAndTrucksTheme

class DamageReportPreviewFragment : BaseDamageReportPreviewFragment() {

    private val viewModel: DamageReportPreviewViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {

        setContent {
            VansAndTrucksTheme {

                // Until the first emission the initial ViewData has no damages, so submit starts
                // disabled.
                val viewData by viewModel.viewDataFlow.collectAsState(initial = ViewData())

                // Consume the pending error so it is shown only once
                val errorState = viewModel.errorState
                val notHandled = !errorState.handled
                val feedback = if (notHandled) errorState.data else null
                if (notHandled) {
                    errorState.handled = true
                }

                // The flag is cleared before showing the dialog so a later recomposition does not
                // show it a second time.
                if (viewModel.isAppRestored) {
                    viewModel.isAppRestored = false
                    CancelReportDialog.show(childFragmentManager, viewModel::onCancelReport)
                }

                // Logging an additional damage clears shouldExecuteOnResume before navigating
                // away, and handleOnResume runs when this screen resumes.
                DamageReportPreview(
                    onNavigationIconClick = viewModel::onNavigationIconClick,
                    onLogAdditionalDamageClick = {
                        viewModel.shouldExecuteOnResume = false
                        viewModel.onLogAdditionalDamageClick()
                    },
                    onSubmitClick = viewModel::onSubmitClick,
                    onDeleteDamageClick = viewModel::onDeleteDamageClick,
                    onOpenImageClick = { viewModel.openImage(it) },
                    viewData = viewData,
                    feedback = feedback
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.handleOnResume()
    }

    override fun onStop() {
        // Scheduled before super.onStop while the fragment is still attached, because
        // requireContext throws once it is detached.
        viewModel.scheduleReminderNotification(requireContext())
        super.onStop()
    }
}
