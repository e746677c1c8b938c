/*
 * Drives a vehicle search screen. On creation it logs a screen event and, if preferences hold an
 * assigned plate, searches for it at once. Typed input and scanner results update the plate kept
 * in Compose state. A search stores the found vehicle, a not-found flag or an error event.
 * Confirming a found vehicle fetches its damages and sets it as the vehicle at the same time, and
 * only when both succeed does it save the plate and navigate to the vehicle menu.
 */
package com.draledor.mobile.vt.screens.vehiclesearch

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.analytics.ScreenEvent
import com.draledor.mobile.vt.R
import com.draledor.mobile.vt.data.AppPreferences
import com.draledor.mobile.vt.domain.damage.DamageInteractor
import com.draledor.mobile.vt.domain.damagereport.InteractionResult.SuccessResult
import com.draledor.mobile.vt.domain.repository.getErrorCode
import com.draledor.mobile.vt.domain.vehicle.Vehicle
import com.draledor.mobile.vt.domain.vehicle.VehicleInteractor
import com.draledor.mobile.vt.util.ConsumableEvent
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class VehicleSearchViewModel(
    private val vehicleSearchRouter: VehicleSearchNavigator,
    private val damageInteractor: DamageInteractor,
    private val vehicleInteractor: VehicleInteractor,
    private val preferences: AppPreferences,
    private val analytics: AnalyticsTracker
) : ViewModel() {
    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this holder must
     * stay above init, which reads it through viewDataState.
     */
    private val viewDataStateHolder = mutableStateOf(
        ViewData(
            initialLicensePlate()
        )
    )

    private val errorStateHolder = mutableStateOf(
        ConsumableEvent<String>("", true)
    )

    private val permissionMissingStateHolder = mutableStateOf(
        ConsumableEvent(Unit, true)
    )

    init {
        analytics.trackEvent(
            ScreenEvent(R.string.event_screen_vehicle_search)
        )
        // Runs after every state holder exists. Moving init above the holders would make this read
        // a holder that is not yet initialized.
        checkAndSearchAssignedVehicle()
    }

    private fun checkAndSearchAssignedVehicle() {
        viewDataState.licensePlate.let { licensePlate ->
            if (licensePlate.isNotEmpty()) {
                searchLicensePlate(licensePlate)
            }
        }
    }

    private fun initialLicensePlate(): String = preferences.getAssignedVehicleLicensePlate().let {
        // Null and empty both become "", so checkAndSearchAssignedVehicle starts no search when no
        // assigned plate is stored.
        if (it.isNullOrEmpty()) "" else it
    }

    private fun trackScannerAction(isBarCode: Boolean) {
        analytics.trackEvent(
            ScreenEvent(
                if (isBarCode) R.string.event_action_scanner_scan_bar_code
                else R.string.event_action_scanner_scan_license_plate
            )
        )
    }

    /**
     * Each default reads the current state, so only the named fields change. For example,
     * updateViewData(licensePlate = "AB") copies the other four fields unchanged into a new
     * ViewData.
     */
    private fun updateViewData(
        licensePlate: String = viewDataState.licensePlate,
        showSearchProgress: Boolean = viewDataState.showSearchProgress,
        showConfirmProgress: Boolean = viewDataState.showConfirmProgress,
        vehicleDetails: Vehicle? = viewDataState.vehicleDetails,
        showVehicleNotFound: Boolean = viewDataState.showVehicleNotFound
    ) {
        viewDataState = ViewData(
            licensePlate = licensePlate,
            showSearchProgress = showSearchProgress,
            showConfirmProgress = showConfirmProgress,
            vehicleDetails = vehicleDetails,
            showVehicleNotFound = showVehicleNotFound
        )
    }

    var errorState: ConsumableEvent<String>
        get() = errorStateHolder.value
        set(value) {
            errorStateHolder.value = value
        }

    var permissionMissingState: ConsumableEvent<Unit>
        get() = permissionMissingStateHolder.value
        set(value) {
            permissionMissingStateHolder.value = value
        }

    var viewDataState: ViewData
        get() = viewDataStateHolder.value
        set(value) {
            viewDataStateHolder.value = value
        }

    fun onAccountClick() {
        vehicleSearchRouter.toProfile()
    }

    fun onCameraPermissionMissing() {
        permissionMissingState = ConsumableEvent(Unit)
    }

    fun onInputChanged(input: String) {
        updateViewData(licensePlate = input)
    }

    fun onScanResult(scanResult: String, isBarCode: Boolean) {
        trackScannerAction(isBarCode)
        // Builds a ViewData from the scanned text alone, so the other fields take ViewData's own
        // defaults instead of keeping the previously shown vehicle or flags.
        viewDataState = ViewData(licensePlate = scanResult)
        onInputChanged(scanResult)
        if (isBarCode) {
            // Only bar code scans search right away. A license plate scan just fills the input.
            searchLicensePlate(scanResult)
        }
    }

    fun onVehicleConfirmed() = viewModelScope.launch {
        // Does nothing when no vehicle has been found yet.
        viewDataState.vehicleDetails?.let { vehicle ->
            updateViewData(showConfirmProgress = true)
            val damageFetchJob = async { damageInteractor.fetchDamages(vehicle.id) }
            val vehicleSetJob = async { vehicleInteractor.setVehicle(vehicle) }
            // Both jobs start before either is awaited, so they run concurrently. Because &&
            // short-circuits, a failed damage fetch means the set job is not awaited, though it
            // keeps running in viewModelScope.
            val isVehicleConfirmed =
                damageFetchJob.await() is SuccessResult && vehicleSetJob.await() is SuccessResult
            // Progress is cleared before branching, so it turns off on both success and failure.
            updateViewData(showConfirmProgress = false)
            if (isVehicleConfirmed) {
                preferences.setLastConfirmedLicensePlate(vehicle.licensePlate)
                vehicleSearchRouter.toVehicleMenuScreen(
                    vehicle.id,
                    vehicle.mileage.toString(),
                    vehicle.licensePlate,
                    vehicle.assignedDriver
                )
            } else errorState = ConsumableEvent("")
        }
    }

    fun openScanner() {
        vehicleSearchRouter.toScanner()
    }

    fun searchLicensePlate(licensePlate: String) = viewModelScope.launch {
        analytics.trackEvent(
            ScreenEvent(
                R.string.event_action_vehicle_search
            )
        )
        // The last updated mileage is reset to 0 on every search, before the result is known.
        preferences.setLastUpdatedMileage(0)
        updateViewData(showSearchProgress = true, showVehicleNotFound = false)
        val fetchVehicleDetailsResult =
            vehicleInteractor.findVehicleByLicensePlate(licensePlate)
        // The result is only inspected after the progress is hidden, so no branch below has to
        // clear it.
        updateViewData(showSearchProgress = false)
        when (fetchVehicleDetailsResult) {
            is SuccessResult -> {
                // A successful result with null data means no vehicle matched, so details are
                // cleared and not-found is shown. Any other result type becomes an error event
                // carrying getErrorCode's code.
                fetchVehicleDetailsResult.data?.let { vehicle ->
                    updateViewData(vehicleDetails = vehicle, showVehicleNotFound = false)
                } ?: updateViewData(vehicleDetails = null, showVehicleNotFound = true)
            }
            else -> errorState = ConsumableEvent(getErrorCode(fetchVehicleDetailsResult))
        }
    }
}
