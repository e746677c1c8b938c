/*
 * Drives the start rental screen. Creation fills Compose state with the fixed information and link
 * lists and with the vehicle taken from saved state. Starting a rental shows loading while the
 * interactor runs. On success it stores the vehicle and routes to unlocking; on failure it
 * publishes the error code as an event.
 */
package com.draledor.mobile.vt.screens.rentflow.startrental

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.draledor.mobile.vt.R
import com.draledor.mobile.vt.data.AppPreferences
import com.draledor.mobile.vt.domain.damagereport.InteractionResult
import com.draledor.mobile.vt.domain.rentflow.RentVehicle
import com.draledor.mobile.vt.domain.rentflow.VehiclesInteractor
import com.draledor.mobile.vt.domain.repository.getErrorCode
import com.draledor.mobile.vt.util.ConsumableEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class StartRentalViewModel(
    private val vehiclesInteractor: VehiclesInteractor,
    private val router: StartRentalRouter,
    private val state: SavedStateHandle,
    private val preferences: AppPreferences,
) : ViewModel() {

    /**
     * Always replaced with a new instance rather than mutated, because only assignment notifies
     * Compose.
     */
    var viewDataState by mutableStateOf(ViewData())
    /**
     * Starts with a null code; each failed start assigns a new event carrying that failure's code.
     */
    var errorState by mutableStateOf(ConsumableEvent<String?>(null))

    init {
        loadViewData()
    }

    private fun loadViewData() {
        val informationList = listOf(
            Information(
                R.string.rent_flow_start_rental_damages_title,
                R.string.rent_flow_start_rental_damages_content,
                R.drawable.ic_hazard_24_black
            ),
            Information(
                R.string.rent_flow_start_rental_legal_title,
                R.string.rent_flow_start_rental_legal_content,
                R.drawable.ic_contract_24_black
            )
        )
        val linkList = listOf(
            Link(
                R.string.rent_flow_start_rental_terms_and_condition_title,
                "https://www.rental.example/informationen/agb/#/"
            ),
            Link(
                R.string.rent_flow_start_rental_rental_information_title,
                "https://www.rental.example/mietinformationen/#/ "
            ),
            Link(
                R.string.rent_flow_start_rental_privacy_policy_title,
                "https://corporate.rental.example/de-de/datenschutzhinweise/"
            )
        )
        // Throws if the vehicle is absent, which happens when the fragment was not built through
        // newInstance.
        val rentVehicle = state.get<RentVehicle>(VEHICLE_KEY)!!

        // The vehicle is kept in view data so onStartRentalClick can pass it on, and loading
        // starts off.
        viewDataState = ViewData(informationList, linkList, rentVehicle, false)
    }

    private fun updateLoadingState(isLoading: Boolean) {
        viewDataState = viewDataState.copy(showLoading = isLoading)
    }

    fun onNavigationIconClick() {
        router.back()
    }

    fun onStartRentalClick(): Job = viewModelScope.launch {
        updateLoadingState(true)
        val result = vehiclesInteractor.startRental()
        // Cleared before the result is examined, so loading turns off on both success and failure.
        updateLoadingState(false)
        when (result) {
            is InteractionResult.SuccessResult -> {
                val rental = result.data?.rental
                // A success without a rental leaves the screen unchanged, with no navigation and
                // no error.
                if (rental != null) {
                    preferences.setLastBlockedVehicle(viewDataState.rentVehicle!!)
                    router.toUnlockRentVehicle(rental, viewDataState.rentVehicle!!)
                }
            }
            else -> errorState = ConsumableEvent(getErrorCode(result))
        }
    }

    companion object {

        // nav keys
        private const val VEHICLE_KEY = "VEHICLE_KEY"

        /**
         * Returns an array so the fragment can spread it into bundleOf. Its key must match the one
         * loadViewData reads.
         */
        fun buildArguments(vehicle: RentVehicle): Array<Pair<String, RentVehicle>> {
            return arrayOf(
                VEHICLE_KEY to vehicle
            )
        }
    }
}
