/*
 * Hosts the sign-up screen as a Compose view inside a fragment and connects it to SignUpViewModel.
 * Both system back presses and the top bar click go to the view model's back handler. On each
 * composition the view reads a one-shot error state and the latest view data from LiveData. Every
 * user action, such as a field update, an email check or Next, is forwarded to the view model.
 */
package com.draledor.mobile.vt.screens.signup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import com.draledor.mobile.vt.theme.VansAndTrucksTheme

class SignUpComponent : SignUpBaseFragment() {

    private val viewModel: SignUpViewModel by viewModels()

    companion object {
        fun newInstance() = SignUpComponent()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With the fragment as lifecycle owner, the callback is active only while the fragment is
        // at least started and is removed when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            viewModel.onBackClicked()
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View = requireContext().let { context ->
        ComposeView(context).apply {
            setContent {
                VansAndTrucksTheme {
                    // The error is shown only once, then marked as handled
                    val errorState = viewModel.errorState
                    val showError = !errorState.handled
                    val error = if (showError) viewModel.errorState.data else null
                    if (showError) {
                        // The flag is set during composition, so a later recomposition sees
                        // handled as true and passes a null error with showError false.
                        errorState.handled = true
                    }

                    val liveData = viewModel.viewDataFlow.observeAsState()
                    // Until the LiveData emits, a default SignUpViewData is used, so the first
                    // frame shows the input step with no profile and Next not enabled.
                    val data = liveData.value ?: SignUpViewData()

                    SignUpScreen(
                            viewData = data,
                            errorCode = error,
                            showError = showError,
                            showEmailValidationError = { viewModel.showEmailValidationError() },
                            onTopBarClick = viewModel::onBackClicked,
                            isEmailFieldValid = { viewModel.validateEmailField(it) },
                            onUpdateProfileValues = { viewModel.onUpdateProfileValues(it) },
                            onNextClick = { viewModel.onNextClick(it) },
                    )
                }
            }
        }
    }
}
