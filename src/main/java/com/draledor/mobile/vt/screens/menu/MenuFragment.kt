/*
 * Hosts the menu screen as a Compose view inside a fragment. Each composition reads the error
 * state, a flag for a vehicle assigned to another driver, and the view data from MenuViewModel.
 * User actions are forwarded straight to view-model methods. When the flag is set, the fragment
 * clears it and shows AssignVehicleDialog in its child fragment manager. As a
 * VehicleAssignmentCallback, the fragment passes confirmation back to the view model.
 */
package com.draledor.mobile.vt.screens.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.draledor.mobile.vt.theme.VansAndTrucksTheme

class MenuFragment : BaseMenuFragment(), VehicleAssignmentCallback {
    private val menuViewModel: MenuViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                VansAndTrucksTheme {
                    // The error data reaches MenuScreen only when handleIgnoringData() returns
                    // true. Otherwise errorCode is null and no error is passed on.
                    val errorCode =
                        if (menuViewModel.errorState.handleIgnoringData()) {
                            menuViewModel.errorState.data
                        } else {
                            null
                        }
                    if (menuViewModel.isVehicleAssignedToAnotherDriver) {
                        // The flag is cleared before the dialog is shown, so later recompositions
                        // skip this block instead of showing the dialog again.
                        menuViewModel.isVehicleAssignedToAnotherDriver = false
                        AssignVehicleDialog.show(childFragmentManager)
                    }
                    MenuScreen(
                        menuData = menuViewModel.viewDataState,
                        onNavigationIconClick = menuViewModel::onNavigationIconClick,
                        onAccountClick = menuViewModel::onAccountClick,
                        onDamagesClick = menuViewModel::onDamagesClick,
                        onMileageClick = menuViewModel::onMileageClick,
                        onAssignVehicleClick = menuViewModel::onAssignVehicleClick,
                        onUnfinishedCasesClick = menuViewModel::onUnfinishedCasesClick,
                        errorCode = errorCode
                    )
                }
            }
        }
    }

    /**
     * Part of the VehicleAssignmentCallback contract; it holds no logic and delegates straight to
     * the view model.
     */
    override fun confirmVehicleAssignment() {
        menuViewModel.confirmVehicleAssignment()
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * [MenuFragment] using the provided parameters.
         *
         * @return A new instance of MenuFragment.
         */
        fun newInstance(
            vehicleId: String,
            latestMileage: String,
            licensePlate: String,
            assignedDriver: String?
        ): MenuFragment = MenuFragment().apply {
            // Argument keys are owned by MenuViewModel.buildArguments; a null assignedDriver is stored as
            // an empty string, never as null.
            arguments =
                bundleOf(*MenuViewModel.buildArguments(vehicleId, latestMileage, licensePlate, assignedDriver.orEmpty()))
        }
    }
}
