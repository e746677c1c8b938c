/*
 * Hosts the preconditions screen as Compose content inside a fragment. It reads screen state from
 * the ViewModel's flow and one-shot errors from its LiveData. User actions, including the system
 * back button, go back to the ViewModel. That ViewModel decides the step shown and the navigation.
 */
package com.draledor.mobile.vt.screens.precondidtions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.draledor.mobile.vt.theme.VansAndTrucksTheme

class PreconditionsFragment : PreconditionsFragmentBase() {

    private val viewModel: PreconditionsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering with this fragment as lifecycle owner ties the callback to the fragment, so
        // system back goes through the ViewModel and the router instead of the default back
        // handling.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            viewModel.onBackClicked()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            VansAndTrucksTheme {
                // Until the flow emits, the screen renders ViewData defaults: step 0, no progress
                // and non-UK.
                val data by viewModel.viewDataFlow.collectAsState(ViewData())

                val errorEvent by viewModel.errorState.observeAsState()
                // False when no error has been posted yet (null event) or when this event was
                // already handled.
                val isOverlaySheetVisible = errorEvent?.handled == false

                // Consume the error so it is shown only once
                if (isOverlaySheetVisible) {
                    errorEvent?.handled = true
                }

                // The screen receives null error data unless a fresh, unconsumed error arrived in
                // this composition.
                val errorData = if (isOverlaySheetVisible) errorEvent?.data else null

                PreconditionsFlowScreen(
                    data.currentStep,
                    viewModel::onBackClicked,
                    { viewModel.onNoConditionsMetClick() },
                    { viewModel.onConditionsMetClick() },
                    { viewModel.onProceedClick() },
                    data.showAddDamageProgress,
                    errorData,
                    data.isCountryUK
                )
            }
        }
    }

    companion object {
        /**
         * The argument keys come from buildArguments, so they match the key the ViewModel reads
         * from its SavedStateHandle.
         */
        fun newInstance(isCountryUK: Boolean): PreconditionsFragment {
            return PreconditionsFragment().apply {
                arguments = bundleOf(
                    *PreconditionsViewModel.buildArguments(isCountryUK)
                )
            }
        }
    }
}
