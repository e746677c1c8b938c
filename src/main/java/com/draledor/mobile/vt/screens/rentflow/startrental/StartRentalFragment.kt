/*
 * Shows the start rental screen as Compose content inside a fragment. newInstance packs the
 * vehicle into the arguments under the key that the view model reads from its saved state. The
 * composable reads the view model's view data and error event and passes clicks back to the view
 * model.
 */
package com.draledor.mobile.vt.screens.rentflow.startrental

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.draledor.mobile.vt.domain.rentflow.RentVehicle
import com.draledor.mobile.vt.theme.VansAndTrucksTheme

class StartRentalFragment : StartRentalFragmentBase() {

    private val viewModel by viewModels<StartRentalViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                VansAndTrucksTheme {
                    // Reading these Compose states during composition subscribes to them, so each
                    // new assignment in the view model redraws the screen.
                    val viewState = viewModel.viewDataState
                    // errorCode is the event's data only when handleIgnoringData returns true, and
                    // null otherwise.
                    val errorState = if (viewModel.errorState.handleIgnoringData()) {
                        viewModel.errorState.data
                    } else {
                        null
                    }
                    StartRentalScreen(
                        informationList = viewState.informationList,
                        linksList = viewState.linkList,
                        onStartRentalClick = { viewModel.onStartRentalClick() },
                        onNavigationIconClick = { viewModel.onNavigationIconClick() },
                        errorCode = errorState,
                        showLoading = viewState.showLoading
                    )
                }
            }
        }
    }

    companion object {

        fun newInstance(rentVehicle: RentVehicle): StartRentalFragment {
            return StartRentalFragment().apply {
                // Spreads the pairs from buildArguments into the bundle. A fragment created any
                // other way lacks the vehicle, and the view model's init throws.
                arguments = bundleOf(*StartRentalViewModel.buildArguments(rentVehicle))
            }
        }
    }
}
