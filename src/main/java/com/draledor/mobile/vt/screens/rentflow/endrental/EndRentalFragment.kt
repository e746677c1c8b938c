/*
 * Shows the end-of-rental screen in Compose, with a modal bottom sheet over it that reports
 * loading, failure or success. On each composition the fragment reads the view model's view data
 * and error state, decides whether the sheet should be visible, and launches the matching show or
 * hide animation. The screen's complete button starts by locking the vehicle. The sheet's retry
 * repeats either the lock or the end-rental step, based on the rental's last known lock status.
 * Create instances through newInstance so the rental and vehicle arrive as fragment arguments.
 */
package com.draledor.mobile.vt.screens.rentflow.endrental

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
import com.draledor.mobile.vt.domain.vehicle.LockState
import com.draledor.mobile.vt.screens.rentflow.unlock.ViewData
import com.draledor.mobile.vt.theme.VansAndTrucksTheme
import com.draledor.mobile.vt.util.gesturesDisabled
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class EndRentalFragment : EndRentalFragmentBase() {

    @OptIn(ExperimentalMaterialApi::class)
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        setContent {
            VansAndTrucksTheme {
                val viewData = viewModel.viewDataState
                // Queried once per composition; the result drives both the error text and the sheet.
                val showError = viewModel.errorState.handleIgnoringData()
                val errorReason: String? = if (showError) viewModel.errorState.data else null
                val showSuccess = viewData.showSuccess
                val scope = rememberCoroutineScope()
                // Because confirmStateChange returns false, swipes and scrim taps are refused, so
                // the sheet moves only through the coroutine calls in showBottomSheet.
                val bottomState = rememberModalBottomSheetState(
                    ModalBottomSheetValue.Hidden,
                    confirmStateChange = { false }
                )
                // This runs on every recomposition and launches a new animation each time. The
                // sheet is visible while loading, after an error or after success, and hidden
                // otherwise.
                showBottomSheet(scope, showError, bottomState, viewData.showProgress || showError || showSuccess)

                ModalBottomSheetLayout(
                    sheetContent = {
                        Scaffold(
                            modifier = Modifier
                                .defaultMinSize(minHeight = 1.dp)
                                .gesturesDisabled()
                                .height(432.dp),
                            backgroundColor = Color.Transparent
                        ) {
                            // nextStepHandler gets whatever endRentFlow() returns, and that call
                            // happens during composition, not on click.
                            BottomSheetContent(
                                loading = viewData.showProgress,
                                error = showError,
                                success = showSuccess,
                                confirmAction = hideBottomSheet(scope, showError, bottomState),
                                retryAction = retryAction(viewData, this@EndRentalFragment),
                                nextStepHandler = viewModel.endRentFlow()
                            )
                        }
                    },
                    modifier = Modifier.wrapContentHeight(),
                    sheetState = bottomState,
                    sheetBackgroundColor = Color.Transparent,
                    content = {
                        EndRentalScreen(
                            rentVehicle = viewData.rentVehicle!!,
                            rental = viewData.rental,
                            onCompleteClick = {
                                viewModel.lockVehicle()
                            },
                            onBackClick = {
                                viewModel.onNavigationIconClick()
                            },
                            errorReason = errorReason,
                            isProgress = viewData.showProgress,
                        )
                    }
                )
            }
        }
    }

    /**
     * Builds the retry callback. A LOCKED telematic status means only the end-rental call is left
     * to repeat. Any other status, including a missing rental, vehicle or telematic data, retries
     * the lock first, so a null lockStatus leads to lockVehicle().
     */
    private fun retryAction(viewData: ViewData, fragment: EndRentalFragment): () -> Unit = {
        var isLocked = viewData.rental?.vehicle?.telematicData?.lockStatus == LockState.LOCKED
        when (isLocked) {
            true -> {
                fragment.viewModel.endRental()
            }
            else -> fragment.viewModel.lockVehicle()
        }
    }

    @OptIn(ExperimentalMaterialApi::class)
    private fun showBottomSheet(
        scope: CoroutineScope,
        error: Boolean,
        bottomState: ModalBottomSheetState,
        show: Boolean
    ) {
        if (show) {
            scope.launch {
                // An error forces the fully expanded state. Otherwise show() lets the sheet settle
                // at its default position, which may be half-expanded.
                if (error) bottomState.animateTo(ModalBottomSheetValue.Expanded) else bottomState.show()
            }
        } else {
            scope.launch { bottomState.hide() }
        }
    }

    @OptIn(ExperimentalMaterialApi::class)
    private fun hideBottomSheet(scope: CoroutineScope, error: Boolean, bottomState: ModalBottomSheetState): () -> Unit = {
        showBottomSheet(scope, error, bottomState, false)
    }

    companion object {
        /**
         * Packs the rental and vehicle into the fragment's arguments as the key-value pairs that
         * EndRentalViewModel.buildArguments produces.
         */
        fun newInstance(rental: Rental, rentVehicle: RentVehicle): EndRentalFragment {
            val fragment = EndRentalFragment()
            fragment.arguments = bundleOf(*EndRentalViewModel.buildArguments(rental, rentVehicle))
            return fragment
        }
    }

    private val viewModel by viewModels<EndRentalViewModel>()
}
