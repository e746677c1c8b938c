/*
 * Hosts the vehicle-unlock screen as Compose content inside a fragment, reading its state from
 * RentVehicleUnlockViewModel. On each composition it reads the view data and error state. It shows
 * a modal bottom sheet while progress runs or an error is to be displayed, and expands the sheet
 * fully only for an error. The sheet ignores user gestures, so only the animations launched here
 * open or close it. Actions in the sheet and the main screen go to view-model methods, and
 * newInstance stores the rental and vehicle in the fragment arguments.
 */
package com.draledor.mobile.vt.screens.rentflow.unlock

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.draledor.mobile.vt.domain.rentflow.Rental
import com.draledor.mobile.vt.domain.rentflow.RentVehicle
import com.draledor.mobile.vt.theme.VansAndTrucksTheme
import com.draledor.mobile.vt.util.gesturesDisabled
import kotlinx.coroutines.launch

class RentVehicleUnlockFragment : RentVehicleUnlockFragmentBase() {

    private val viewModel: RentVehicleUnlockViewModel by viewModels()

    @OptIn(ExperimentalMaterialApi::class)
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            VansAndTrucksTheme {
                val viewData: ViewData = viewModel.viewDataState
                // The error code reaches the screen only when handleIgnoringData() says the error
                // should show; otherwise it is null.
                val showError = viewModel.errorState.handleIgnoringData()
                val errorCode = if (showError) viewModel.errorState.data else null
                val composableScope = rememberCoroutineScope()
                // Every requested change is rejected, which blocks dismissal by swipe or scrim
                // tap, so state moves only through the animations launched below, starting hidden.
                val bottomState = rememberModalBottomSheetState(
                    ModalBottomSheetValue.Hidden,
                    confirmStateChange = { false }
                )

                // Expands the sheet fully on error, otherwise shows it; hides it when show is false
                val showBottomSheet: (Boolean, ModalBottomSheetState, Boolean) -> Unit =
                    { isExpanded, modalBottomSheetState, show ->
                        if (show) {
                            // Sheet animations are suspend calls, so they run in the remembered
                            // scope rather than directly during composition.
                            composableScope.launch {
                                if (isExpanded) modalBottomSheetState.animateTo(
                                    ModalBottomSheetValue.Expanded
                                ) else modalBottomSheetState.show()
                            }
                        } else {
                            composableScope.launch {
                                modalBottomSheetState.hide()
                            }
                        }
                    }
                val hideSheet: (Boolean, ModalBottomSheetState) -> Unit =
                    { isExpanded, modalBottomSheetState ->
                        showBottomSheet(isExpanded, modalBottomSheetState, false)
                    }

                // Runs on every recomposition: progress without an error calls show(), an error
                // animates to Expanded, and neither hides the sheet.
                showBottomSheet(
                    showError,
                    bottomState,
                    viewData.showProgress || showError
                )
                // The sheet content has a fixed 432dp height, ignores gestures, and uses
                // transparent backgrounds on both the sheet and the scaffold.
                ModalBottomSheetLayout(sheetContent = {
                    Scaffold(
                        modifier = Modifier
                            .defaultMinSize(minHeight = 1.dp)
                            .gesturesDisabled()
                            .height(432.dp),
                        backgroundColor = Color.Transparent,
                    ) {
                        BottomSheetContent(
                            viewData.showProgress,
                            showError,
                            {
                                // Closing from the sheet only hides it, and a later recomposition
                                // with progress or an error still set shows it again.
                                hideSheet(showError, bottomState)
                            },
                            viewModel::onVehicleUnlock
                        )
                    }
                },
                    modifier = Modifier.wrapContentHeight(),
                    sheetState = bottomState,
                    sheetBackgroundColor = Color.Transparent
                ) {
                    // Main screen beneath the sheet; its unlock action goes to the same view-model
                    // method as the sheet's.
                    VehicleUnlockScreen(
                        viewData,
                        viewModel::onNavigationIconClick,
                        viewModel::onVehicleUnlock,
                        errorCode
                    )
                }
            }
        }
    }

    companion object {
        /**
         * The view model's buildArguments pairs are spread into a Bundle, so the rental and
         * vehicle survive fragment recreation.
         */
        fun newInstance(rental: Rental, rentVehicle: RentVehicle): RentVehicleUnlockFragment {
            val fragment = RentVehicleUnlockFragment()
            fragment.arguments = bundleOf(
                *RentVehicleUnlockViewModel.buildArguments(rental, rentVehicle)
            )
            return fragment
        }
    }
}
