/*
 * Hosts the profile screen in a fragment by returning a ComposeView. Its content draws
 * ProfileScreen inside the app theme. The screen reads its state from ProfileViewModel, and its
 * navigation, logout and retry clicks go to the matching view model methods.
 */
package com.draledor.mobile.vt.screens.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import com.draledor.mobile.vt.theme.VansAndTrucksTheme

class ProfileFragment : ProfileFragmentBase() {
    private val viewModel: ProfileViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                VansAndTrucksTheme {
                    // viewDataState is Compose state, so this read recomposes the screen each time
                    // the view model assigns a new value.
                    ProfileScreen(
                        profileData = viewModel.viewDataState,
                        onNavigationIconClick = viewModel::onNavigationIconClick,
                        onLogoutClick = viewModel::onLogoutClick,
                        onRetryClick = viewModel::onRetryClick
                    )
                }
            }
        }
    }
}
