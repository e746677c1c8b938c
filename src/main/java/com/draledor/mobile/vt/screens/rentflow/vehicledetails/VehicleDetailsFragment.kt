/*
 * Shows the vehicle detail screen as Compose content inside a fragment. The screen reads its view
 * data and error state from a view model scoped to this fragment, and sends navigation-icon and
 * confirm clicks back to that view model. Callers build the fragment with newInstance, which turns
 * the vehicle and return date into fragment arguments using the view model's own buildArguments.
 */
package com.draledor.mobile.vt.screens.rentflow.vehicledetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.draledor.mobile.vt.domain.rentflow.RentVehicle
import com.draledor.mobile.vt.theme.VansAndTrucksTheme
import java.util.Date

class VehicleDetailsFragment : RentVehicleDetailsFragmentBase() {

    private val viewModel: RentVehicleDetailsViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                VansAndTrucksTheme {
                    val viewData = viewModel.viewDataState
                    // The screen gets the error code only when handleIgnoringData returns true;
                    // otherwise errorCode is null.
                    val showError = viewModel.errorState.handleIgnoringData()
                    VehicleDetailScreen(
                        viewData = viewData,
                        onNavigationIconClick = viewModel::onNavigationIconClick,
                        onVehicleConfirmClick = viewModel::onVehicleConfirm,
                        errorCode = if (showError) viewModel.errorState.data else null
                    )
                }
            }
        }
    }

    companion object {

        /**
         * Spreads the pairs from buildArguments into a Bundle, so the same code defines the
         * argument keys and their values.
         */
        fun newInstance(vehicle: RentVehicle, returnDate: Date) =
            VehicleDetailsFragment().apply {
                arguments = bundleOf(
                    *RentVehicleDetailsViewModel.buildArguments(vehicle, returnDate)
                )
            }
    }
}
