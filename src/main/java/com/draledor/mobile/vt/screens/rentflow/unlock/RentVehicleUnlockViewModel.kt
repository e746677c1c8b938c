/*
 * Drives the unlock step of a rental by reading the vehicle and rental passed in as navigation
 * arguments and exposing them as Compose state. A click asks the interactor to unlock the vehicle
 * with a command id, and progress is shown for the length of the call. On success the router moves
 * on to ending the rental. On failure an error code is published as an event, and the command id
 * is kept only after a 504 so the retry repeats the same id.
 */
package com.draledor.mobile.vt.screens.rentflow.unlock

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.draledor.mobile.vt.domain.damagereport.InteractionResult
import com.draledor.mobile.vt.domain.repository.getErrorCode
import com.draledor.mobile.vt.domain.repository.getErrorResponseStatus
import com.draledor.mobile.vt.domain.rentflow.RentVehicle
import com.draledor.mobile.vt.domain.rentflow.Rental
import com.draledor.mobile.vt.domain.rentflow.VehiclesInteractor
import com.draledor.mobile.vt.util.ConsumableEvent
import com.draledor.mobile.vt.util.generateCommandId
import kotlinx.coroutines.launch
import java.net.HttpURLConnection

class RentVehicleUnlockViewModel(
    private val vehiclesInteractor: VehiclesInteractor, private val router: RentUnlockNavigator,
    state: SavedStateHandle
) : ViewModel() {

    /**
     * Id sent with the next unlock request. It is replaced after each success and after each
     * failure except a 504.
     */
    private var nextCommandId = generateCommandId()

    var viewDataState by mutableStateOf(
        ViewData(
            state.get<RentVehicle>("VEHICLE_KEY")!!,
            state.get<Rental>("RENTAL_KEY"), false
        )
    )
    var errorState by mutableStateOf(ConsumableEvent<String?>(null))

    private fun unlockVehicle() = viewModelScope.launch {

        // Progress is switched on before the suspending call and off after it, whatever the
        // result.
        updateViewData(showProgress = true)
        val result = vehiclesInteractor.unlockVehicle(nextCommandId)
        updateViewData(showProgress = false)
        when (result) {
            is InteractionResult.SuccessResult -> {
                nextCommandId =
                    generateCommandId()
                // A success result must carry a rental, or the !! throws.
                router.toEndRental(
                    result.data?.rental!!,
                    viewDataState.rentVehicle!!
                )
            }
            else -> {
                val status = getErrorResponseStatus(result)
                // Example: a 504 keeps the current id for the retry, while a 500 or a result with
                // no status gets a new one.
                if (status == null || status != HttpURLConnection.HTTP_GATEWAY_TIMEOUT)
                    nextCommandId =
                        generateCommandId() // if status is 504 (gateway timeout) next attempt is using the same uuid

                errorState = ConsumableEvent(getErrorCode(result))
            }
        }
    }

    /**
     * Rebuilds the state from the current values, overriding only the arguments given. The
     * defaults dereference the current vehicle and rental.
     */
    private fun updateViewData(
        rentVehicle: RentVehicle = viewDataState.rentVehicle!!,
        rental: Rental = viewDataState.rental!!,
        showProgress: Boolean = viewDataState.showProgress
    ) {
        viewDataState = ViewData(rentVehicle, rental, showProgress)
    }

    fun onNavigationIconClick() = router.back()

    fun onVehicleUnlock() {
        unlockVehicle()
    }

    companion object {
        /**
         * These keys must match the ones read when the view state is initialised.
         */
        fun buildArguments(rental: Rental, vehicle: RentVehicle): Array<Pair<String, Any>> {
            return arrayOf("VEHICLE_KEY" to vehicle, "RENTAL_KEY" to rental)
        }
    }
}
