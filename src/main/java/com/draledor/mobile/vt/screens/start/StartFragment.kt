/*
 * Hosts the start screen in Compose and feeds it the view model's loading state. The how-to-login
 * and sign-up callbacks go to the view model. The environment-change callback opens a dialog only
 * in non-release builds.
 */
package com.draledor.mobile.vt.screens.start

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import com.draledor.mobile.vt.BuildConfig

class StartFragment : StartBaseFragment() {

    private val startViewModel: StartViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        return ComposeView(requireContext()).apply {

            setContent {

                // collectAsState recomposes StartScreen whenever isLoadingFlow emits a new value.
                val isLoading by startViewModel.isLoadingFlow.collectAsState()

                StartScreen(
                    isLoading = isLoading,
                    onChangeEnvironmentClick = {
                        if (BuildConfig.BUILD_TYPE != "release") {
                            // Shown through the child fragment manager, so the dialog belongs to
                            // this fragment; in a release build the tap does nothing.
                            EnvironmentDialogFragment.show(childFragmentManager)
                        }
                    },
                    openHowToLogin = { startViewModel.onHowToLoginClick() },
                    openSignUpForm = { startViewModel.onSignUpFormClick() }
                )
            }
        }
    }
}
