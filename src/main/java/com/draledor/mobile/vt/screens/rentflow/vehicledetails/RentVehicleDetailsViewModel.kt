/*
 * Drives the vehicle confirmation step of a rental in three chained stages. Confirming blocks the
 * rental vehicle, then looks up the full vehicle by its license plate, then fetches its damages
 * and sets it as the current vehicle at the same time. If all of that succeeds, it stores the
 * plate and routes to the damages preview. Each stage shows progress around its call, starts the
 * next stage only on success, and sends any failure to errorState. All screen data lives in one
 * ViewData value that is replaced as a whole.
 */
package com.draledor.mobile.vt.screens.rentflow.vehicledetails

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.draledor.mobile.vt.data.AppPreferences
import com.draledor.mobile.vt.domain.damage.DamageInteractor
import com.draledor.mobile.vt.domain.damagereport.InteractionResult
import com.draledor.mobile.vt.domain.repository.getErrorCode
import com.draledor.mobile.vt.domain.rentflow.RentVehicle
import com.draledor.mobile.vt.domain.rentflow.VehiclesInteractor
import com.draledor.mobile.vt.domain.vehicle.Vehicle
import com.draledor.mobile.vt.domain.vehicle.VehicleInteractor
import com.draledor.mobile.vt.util.ConsumableEvent
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import java.util.Date

class RentVehicleDetailsViewModel(
    private val preferences: AppPreferences,
    private val vehiclesInteractor: VehiclesInteractor,
    internal val damageInteractor: DamageInteractor,
    internal val vehicleInteractor: VehicleInteractor,
    private val router: VehicleDetailsRouter,
    state: SavedStateHandle,
) : ViewModel() {
    /**
     * Seeded from SavedStateHandle with the keys that buildArguments writes. A missing vehicle
     * entry throws at construction, while the return date may be absent.
     */
    var viewDataState: ViewData by mutableStateOf(
        ViewData(
            rentVehicle = state["VEHICLE_KEY"]!!,
            showProgress = false,
            returnDate = state["RENTAL_RETURN_DATE_KEY"]
        )
    )

    /**
     * Each failure assigns a new ConsumableEvent, so the UI sees a fresh value even when the same
     * code repeats.
     */
    var errorState by mutableStateOf(ConsumableEvent<String?>(null))

    private fun blockVehicle() = viewModelScope.launch {
        updateViewData(showProgress = true)
        // A null rentVehicle sends an empty id instead of failing here.
        val result = vehiclesInteractor.blockVehicle(viewDataState.rentVehicle?.id ?: "")
        updateViewData(showProgress = false)

        if (result is InteractionResult.SuccessResult<*>) {
            // Blocking succeeded, so the next stage resolves the full vehicle from the plate of
            // the blocked rental vehicle.
            searchLicensePlate(viewDataState.rentVehicle!!.licensePlate)
        } else {
            errorState = ConsumableEvent(getErrorCode(result))
        }
    }

    private fun loadDamagesAndSetVehicle() = viewModelScope.launch {
        val vehicle = viewDataState.fullVehicle

        updateViewData(showProgress = true)
        // Both requests run concurrently. Progress stays visible until both are awaited, so one
        // failing still waits for the other.
        val loadDamages = async { damageInteractor.fetchDamages(vehicle!!.id) }
        val setVehicle = async { vehicleInteractor.setVehicle(vehicle!!) }

        val loadDamagesResultIsSuccess =
            loadDamages.await() is InteractionResult.SuccessResult<*>
        val setVehicleResultIsSuccess =
            setVehicle.await() is InteractionResult.SuccessResult<*>

        updateViewData(showProgress = false)
        if (loadDamagesResultIsSuccess && setVehicleResultIsSuccess) {
            preferences.setLastConfirmedLicensePlate(vehicle!!.licensePlate)
            onVehicleConfirmSuccess()
        } else {
            // This event carries an empty string rather than a code derived from either result.
            errorState = ConsumableEvent("")
        }
    }

    private fun onVehicleConfirmSuccess() {
        router.toDamagesPreview(viewDataState.rentVehicle!!)
    }

    private fun searchLicensePlate(licensePlate: String) = viewModelScope.launch {
        updateViewData(showProgress = true)
        val result = vehicleInteractor.findVehicleByLicensePlate(licensePlate)
        updateViewData(showProgress = false)

        if (result is InteractionResult.SuccessResult<*>) {
            // A success whose data is null is reported through the same error path as a failed
            // lookup.
            result.data
                ?.let {
                    updateViewData(fullVehicle = it)
                    loadDamagesAndSetVehicle()
                }
                ?: kotlin.run {
                    errorState = ConsumableEvent(getErrorCode(result))
                }
        } else {
            errorState = ConsumableEvent(getErrorCode(result))
        }
    }

    /**
     * Each parameter defaults to the current value, so callers pass only what changes. The
     * rentVehicle default throws if the current one is null.
     */
    private fun updateViewData(
        rentVehicle: RentVehicle = viewDataState.rentVehicle!!,
        fullVehicle: Vehicle? = viewDataState.fullVehicle,
        showProgress: Boolean = viewDataState.showProgress,
        returnDate: Date? = viewDataState.returnDate
    ) {
        viewDataState = ViewData(
            rentVehicle = rentVehicle,
            fullVehicle = fullVehicle,
            showProgress = showProgress,
            returnDate = returnDate
        )
    }

    fun onNavigationIconClick() {
        router.back()
    }

    fun onVehicleConfirm() {
        blockVehicle()
    }

    companion object {
        /**
         * Pairs the two keys that the constructor reads back from SavedStateHandle with the
         * vehicle and return date.
         */
        fun buildArguments(vehicle: RentVehicle, returnDate: Date) = arrayOf<Pair<String, Any>>(
            "VEHICLE_KEY" to vehicle,
            "RENTAL_RETURN_DATE_KEY" to returnDate
        )
    }
}
