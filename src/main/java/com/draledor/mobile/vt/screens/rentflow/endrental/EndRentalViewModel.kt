/*
 * Drives the end-rental screen. It reads the vehicle and rental from saved state and exposes them
 * as Compose state with progress and success flags. Failures are reported through a one-shot error
 * event. lockVehicle sends a lock command, and when the returned rental shows the vehicle locked
 * it calls endRental. endRental ends the rental through the interactor and clears the stored last
 * blocked vehicle. Navigation goes through the router, and buildArguments produces the keys that
 * the constructor reads back.
 */
package com.draledor.mobile.vt.screens.rentflow.endrental

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.draledor.mobile.vt.data.AppPreferences
import com.draledor.mobile.vt.domain.damagereport.InteractionResult
import com.draledor.mobile.vt.domain.repository.getErrorCode
import com.draledor.mobile.vt.domain.repository.getErrorResponseStatus
import com.draledor.mobile.vt.domain.rentflow.Rental
import com.draledor.mobile.vt.domain.rentflow.RentVehicle
import com.draledor.mobile.vt.domain.rentflow.VehiclesInteractor
import com.draledor.mobile.vt.domain.vehicle.LockState
import com.draledor.mobile.vt.screens.rentflow.unlock.ViewData
import com.draledor.mobile.vt.util.ConsumableEvent
import com.draledor.mobile.vt.util.generateCommandId
import kotlinx.coroutines.launch
import java.net.HttpURLConnection

class EndRentalViewModel(
    private val vehiclesInteractor: VehiclesInteractor,
    private val router: EndRentalNavigator,
    state: SavedStateHandle,
    private val preferences: AppPreferences
) : ViewModel() {
    /**
     * This id is reused across lock attempts until a success or a non-timeout failure replaces it,
     * so a retry after a gateway timeout resends the same id.
     */
    private var nextCommandId = generateCommandId()
    var viewDataState by mutableStateOf(
        ViewData(
            state["VEHICLE_KEY"]!!,
            state["RENTAL_KEY"],
            false
        )
    )
    var errorState by mutableStateOf(ConsumableEvent<String?>(null))

    /**
     * Each default copies the current state, so callers pass only the fields they change. The
     * defaults require both rental and vehicle to be present.
     */
    private fun updateViewData(
        rental: Rental = viewDataState.rental!!,
        rentVehicle: RentVehicle = viewDataState.rentVehicle!!,
        showProgress: Boolean = viewDataState.showProgress,
        showSuccess: Boolean = viewDataState.showSuccess
    ) {
        viewDataState = ViewData(
            rentVehicle,
            rental,
            showProgress,
            showSuccess
        )
    }

    /**
     * Returns the navigation as a callback instead of navigating now.
     */
    fun endRentFlow(): () -> Unit {
        return { router.toVehicleList() }
    }

    fun endRental() = viewModelScope.launch {
        updateViewData(showProgress = true, showSuccess = false)
        val result = vehiclesInteractor.endRental()
        if (result is InteractionResult.SuccessResult) {
            preferences.setLastBlockedVehicle(null)
            updateViewData(showProgress = false, showSuccess = true)
        } else {
            updateViewData(showProgress = false, showSuccess = false)
            errorState = ConsumableEvent(getErrorCode(result))
        }
    }

    fun lockVehicle() = viewModelScope.launch {
        updateViewData(showProgress = true, showSuccess = false)
        val result = vehiclesInteractor
            .lockVehicle(
                nextCommandId,
                viewDataState.rentVehicle!!.id
            )
        // Progress is cleared before the result is inspected, so a following endRental call sets
        // it again itself.
        updateViewData(showProgress = false, showSuccess = false)
        if (result is InteractionResult.SuccessResult) {
            nextCommandId = generateCommandId()
            // A success without a rental leaves the state unchanged and emits no error.
            result.data?.rental?.let {
                updateViewData(rental = it)
                val status = it.vehicle?.telematicData?.lockStatus
                if (status == LockState.LOCKED) {
                    endRental()
                } else {
                    errorState = ConsumableEvent(getErrorCode(result))
                }
            }
        } else {
            when (getErrorResponseStatus(result)) {
                HttpURLConnection.HTTP_GATEWAY_TIMEOUT -> {
                    // Keep the current command id
                }

                else -> {
                    nextCommandId = generateCommandId()
                }
            }
            errorState = ConsumableEvent(getErrorCode(result))
        }
    }

    fun onNavigationIconClick() {
        router.back()
    }

    companion object {
        /**
         * These keys match the ones the constructor reads from SavedStateHandle.
         */
        fun buildArguments(
            rental: Rental,
            vehicle: RentVehicle
        ) = arrayOf(
            "VEHICLE_KEY" to vehicle,
            "RENTAL_KEY" to rental
        )
    }
}
