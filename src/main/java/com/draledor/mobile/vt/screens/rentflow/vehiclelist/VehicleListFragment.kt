/*
 * Hosts the rental vehicle list as a Compose UI inside a fragment. It reads list state, an error
 * code and a refresh flag from a fragment-scoped view model, and passes vehicle taps and
 * pull-to-refresh back to it.
 */
package com.draledor.mobile.vt.screens.rentflow.vehiclelist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import com.draledor.mobile.vt.theme.VansAndTrucksTheme

class VehicleListFragment
    : VehicleListBaseFragment() {
        companion object {
                fun newInstance() =
                        VehicleListFragment()
        }

        // Created lazily by viewModels() on first access and kept across configuration changes for
        // as long as the fragment lives.
        private val viewModel: RentVehicleListViewModel
                by viewModels()

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                                  savedInstanceState: Bundle?): View? {
            return ComposeView(requireContext()).apply {
                setContent {
                    VansAndTrucksTheme {
                        val viewData = viewModel.viewDataState
                        // The error code reaches the screen only when handleIgnoringData() returns
                        // true; otherwise the snack bar gets null.
                        val errorSnackBar =
                            if (viewModel.errorState.handleIgnoringData()) viewModel.errorState.data else null
                        // Collected as Compose state, so each new refresh flag recomposes the
                        // screen.
                        val refreshing = viewModel.isRefreshing.collectAsState()

                        // A null vehicle list is passed as an empty list, so the screen never
                        // receives null.
                        VehicleListScreen(
                            vehicles = viewData.vehicles ?: ArrayList(),
                            onVehicleSelectedClick = { vehicle ->
                                viewModel.onVehicleSelected(vehicle = vehicle)
                            },
                            errorCode = errorSnackBar,
                            showLoading = viewData.showProgress,
                            isRefreshing = refreshing.value,
                            onRefresh = { viewModel.refresh() })
                    }
                }
            }
        }
}
