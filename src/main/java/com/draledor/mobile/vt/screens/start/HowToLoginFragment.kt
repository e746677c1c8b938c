/*
 * Shows the how-to-login screen as Compose UI hosted in a fragment. It is a themed Scaffold whose
 * top bar forwards up-icon clicks to the view model. Its body reuses the start screen's bottom
 * sheet content.
 */
package com.draledor.mobile.vt.screens.start

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Scaffold
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.viewModels
import com.draledor.mobile.vt.R
import com.draledor.mobile.vt.theme.VansAndTrucksTheme
import com.draledor.mobile.vt.ui.NavigationUpIcon
import com.draledor.mobile.vt.ui.TopBar

class HowToLoginFragment : HowToLoginBaseFragment() {

    companion object {
        fun newInstance() = HowToLoginFragment()
    }

    private val viewModel: HowToLoginViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Builds the view in code instead of inflating a layout, so inflater and container are
        // unused.
        return ComposeView(requireContext()).apply {
            setContent {
                VansAndTrucksTheme {
                    // The up icon is always shown (first argument true), and the bar has no
                    // elevation. The content places the shared bottom sheet composables inside a
                    // Column and passes that Column's scope as this.
                    Scaffold(topBar = {
                        TopBar(
                            title = stringResource(id = R.string.start_scr_bottom_sheet_title),
                            navigationIcon = { NavigationUpIcon(true, viewModel::onNavigationIconClick) },
                            showElevation = false
                        )
                    }, content = {
                        Column { StartBottomSheetComposables.bottomSheetContent(this) }
                    })
                }
            }
        }
    }
}
