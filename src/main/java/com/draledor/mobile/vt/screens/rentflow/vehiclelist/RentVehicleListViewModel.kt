/*
 * Loads the rentable vehicles for the list screen and exposes them as Compose state, together with
 * a one-shot error code and a refresh flag. Loading starts as soon as the view model is created
 * and runs again on every refresh. When a successful reply carries an open rental and
 * AppPreferences holds a stored vehicle, the view model also navigates on through
 * VehicleListNavigator.
 */
package com.draledor.mobile.vt.screens.rentflow.vehiclelist

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.draledor.mobile.vt.data.AppPreferences
import com.draledor.mobile.vt.domain.damagereport.InteractionResult
import com.draledor.mobile.vt.domain.repository.getErrorCode
import com.draledor.mobile.vt.domain.rentflow.RentVehicle
import com.draledor.mobile.vt.domain.rentflow.VehiclesInteractor
import com.draledor.mobile.vt.domain.vehicle.LockState
import com.draledor.mobile.vt.util.ConsumableEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import java.util.Date

class RentVehicleListViewModel(
    private val vehiclesInteractor: VehiclesInteractor,
    private val router: VehicleListNavigator,
    private val preferences: AppPreferences
) : ViewModel() {

    /**
     * Starts with no vehicles and progress on, so loading shows before the first request returns.
     * A refresh later leaves showProgress off.
     */
    var viewDataState by mutableStateOf(ViewData(vehicles = null, showProgress = true))
    /**
     * Each failure stores a new ConsumableEvent, so the same error code arriving twice still
     * counts as a new event.
     */
    var errorState by mutableStateOf(ConsumableEvent<String?>(null))

    private val refreshing = MutableStateFlow(false)
    val isRefreshing: StateFlow<Boolean> = refreshing

    init {
        loadVehicleList()
    }

    /**
     * An open rental in the reply sends the driver on with the vehicle stored when it was started:
     * a vehicle still locked is to be unlocked, otherwise the rental is to be ended.
     */
    private fun loadVehicleList() = viewModelScope.launch {
        val result = vehiclesInteractor.loadVehicleList()
        // Cleared before branching, so a refresh ends the same way whether the load succeeded or
        // failed.
        refreshing.value = false
        if (result is InteractionResult.SuccessResult) {
            viewDataState = ViewData(vehicles = result.data?.vehicles, showProgress = false)
            val rental = result.data?.rental
            val vehicle = preferences.getLastBlockedVehicle()
            if (rental != null && vehicle != null) {
                // If rental.vehicle or its telematicData is null, this test is false, and such a
                // rental goes to end rental rather than unlock.
                if (rental.vehicle?.telematicData?.lockStatus == LockState.LOCKED) {
                    router.navigateToVehicleUnlock(rental, vehicle)
                } else {
                    router.navigateToEndRental(rental, vehicle)
                }
            }
        } else {
            // On failure the previous vehicle list is kept and only the progress flag is cleared.
            viewDataState = viewDataState.copy(showProgress = false)
            errorState = ConsumableEvent(getErrorCode(result))
        }
    }

    fun refresh() {
        refreshing.value = true
        loadVehicleList()
    }

    /**
     * The list carries no return date, so the details get the time of selection.
     */
    fun onVehicleSelected(vehicle: RentVehicle) {
        router.navigateToVehicleDetails(vehicle, Date())
    }
}
