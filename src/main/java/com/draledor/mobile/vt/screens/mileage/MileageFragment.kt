/*
 * Hosts the mileage screen in a ComposeView: each composition turns the view model's view data and
 * error state into a ViewState. It passes that ViewState to MileageScreen along with the view
 * model's handlers for input, navigation, update and account clicks.
 */
package com.draledor.mobile.vt.screens.mileage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.draledor.mobile.vt.theme.VansAndTrucksTheme

class MileageFragment : MileageFragmentBase() {

    companion object {
        fun newInstance(vehicleId: String, latestMileage: String): MileageFragment = MileageFragment().apply {
            // The view model supplies the key-value pairs for the vehicle id and latest mileage,
            // and the spread operator feeds that array into bundleOf's vararg.
            arguments = bundleOf(*MileageViewModel.buildArguments(vehicleId, latestMileage))
        }
    }

    private val viewModel by viewModels<MileageViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val composeView = ComposeView(context)
        composeView.setContent {
            VansAndTrucksTheme {
                val viewDataState = viewModel.viewDataState
                // An error code reaches the screen only when handleIgnoringData returns true;
                // otherwise null is passed and the ViewState carries no error code.
                val errorCode = if(viewModel.errorState.handleIgnoringData()) {
                    viewModel.errorState.data
                } else null

                if(viewModel.isMileageUpdated) {
                    // The flag is cleared before the dialog is shown, so a later recomposition
                    // that reads it does not open a second dialog.
                    viewModel.isMileageUpdated = false
                    UpdateSuccessDialog.show(childFragmentManager)
                }

                MileageScreen(
                    ViewState.viewStateFrom(viewDataState, errorCode),
                    viewDataState.mileage,
                    viewModel::onInputChanged,
                    viewModel::onNavigationIconClick,
                    viewModel::onUpdateClick,
                    viewModel::onAccountClick,
                    viewDataState.vehicleId
                )
            }
        }
        return composeView
    }
}
