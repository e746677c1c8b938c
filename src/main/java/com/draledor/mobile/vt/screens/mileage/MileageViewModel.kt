package com.draledor.mobile.vt.screens.mileage

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.analytics.ScreenEvent
import com.draledor.mobile.vt.R
import com.draledor.mobile.vt.data.AppPreferences
import com.draledor.mobile.vt.domain.damagereport.InteractionResult
import com.draledor.mobile.vt.domain.repository.getErrorCode
import com.draledor.mobile.vt.domain.vehicle.VehicleInteractor
import com.draledor.mobile.vt.util.ConsumableEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.math.max

/**
 * ViewModel for [MileageScreen]
 * @param state Bundle containing all the arguments related to vehicle mileage screen
 * @param vehicleInteractor [VehicleInteractor] instance for updating vehicle mileage
 * @param router [MileageNavigator] for navigating from mileage screen
 * @param preferences [AppPreferences] instance to get persistent data
 * @param analytics [AnalyticsTracker] for tracking screen and action events
 */
class MileageViewModel(
    private val state: SavedStateHandle,
    private val vehicleInteractor: VehicleInteractor,
    private val router: MileageNavigator,
    private val preferences: AppPreferences,
    private val analytics: AnalyticsTracker
) : ViewModel() {

    companion object {
        private const val VEHICLE_ID = "VEHICLE_ID"
        private const val LATEST_MILEAGE = "LATEST_MILEAGE"

        /**
         * These keys are the ones read back through state.get, so both values travel as strings.
         */
        fun buildArguments(
            vehicleId: String,
            latestMileage: String
        ) = arrayOf(
            VEHICLE_ID to vehicleId,
            LATEST_MILEAGE to latestMileage
        )
    }

    var viewDataState by mutableStateOf(
        MileageViewData(
            vehicleId = state.get(VEHICLE_ID) ?: "",
            mileage = getMileage()
        )
    )

    var isMileageUpdated by mutableStateOf(false)

    init {
        // Runs once per ViewModel instance, not on each recomposition.
        analytics.trackEvent(ScreenEvent(R.string.event_screen_mileage))
    }

    var errorState by mutableStateOf<ConsumableEvent<String?>>(
        ConsumableEvent(null)
    )

    /**
     * Returns the larger of the mileage recorded
     * @return last updated mileage if it is larger then the latest recorded mileage
     * else latest recorded mileage
     */
    private fun getMileage(): String {
        // A missing argument counts as 0, and a present one must be plain decimal digits for
        // toInt. With "12000" passed and 12500 stored, the field starts at "12500".
        val latestMileage = state.get<String>(LATEST_MILEAGE)?.toInt() ?: 0
        return max(latestMileage, preferences.getLastUpdatedMileage()).toString()
    }

    /**
     * Update mileage for the current vehicle
     * @param mileage mileage to be submitted
     */
    private fun updateMileage(mileage: Int) = viewModelScope.launch {
        analytics.trackEvent(ScreenEvent(R.string.event_action_mileage_update))
        // Clears the previous inline error before the request, so an old message does not stay up
        // while loading.
        updateViewData(showLoading = true, showMileageUpdateError = false)
        val vehicleId = viewDataState.vehicleId
        when (val result = vehicleInteractor.updateMileage(vehicleId, mileage)) {
            is InteractionResult.SuccessResult -> {
                updateViewData(showLoading = false)
                val vehicle = result.data
                // A success with no vehicle counts as an inline mileage error, and the id and
                // mileage become empty.
                updateViewData(
                    vehicleId = vehicle?.id.orEmpty(),
                    mileage = vehicle?.mileage?.toString().orEmpty(),
                    showLoading = false,
                    showMileageUpdateError = vehicle == null
                )
                // Read back by getMileage the next time the screen opens. A null vehicle stores 0,
                // which the max there never shows over a higher argument.
                preferences.setLastUpdatedMileage(vehicle?.mileage ?: 0)
                // Never set back to false here.
                isMileageUpdated = true
            }
            else -> {
                updateViewData(showLoading = false)
                val errorCode = getErrorCode(result)
                // Only this code is shown inline under the field. Every other code, null included,
                // goes out once through errorState, so the two never show together.
                val showMileageUpdateError =
                    errorCode == "MILEAGE_SMALLER_THEN_CURRENT_ASSIGNED"
                if (!showMileageUpdateError) {
                    errorState = ConsumableEvent(getErrorCode(result))
                }
                updateViewData(
                    showLoading = false,
                    showMileageUpdateError = showMileageUpdateError
                )
            }
        }
    }

    /**
     * To handle the behaviour when user taps on back arrow, navigate back
     */
    fun onNavigationIconClick() {
        router.back()
    }

    /**
     * To update mileage on Update button click
     * @param mileage mileage that need to be updated for the current vehicle; one too large for
     * an Int is marked as not updated
     */
    fun onUpdateClick(mileage: String) {
        mileage.toIntOrNull()?.let(::updateMileage) ?: updateViewData(showMileageUpdateError = true)
    }

    /**
     * To update mileage when the text field input changes
     * @param input mileage set in the text field
     */
    fun onInputChanged(input: String) = updateViewData(mileage = input)

    fun onAccountClick() = router.toProfile()

    /**
     * Update view data for different properties
     * @param vehicleId vehicle id for the current vehicle
     * @param mileage current mileage of the vehicle
     * @param showLoading true if loading indicator should be visible else false
     * @param showMileageUpdateError true if error for mileage should be visible
     */
    private fun updateViewData(
        vehicleId: String = viewDataState.vehicleId,
        mileage: String = viewDataState.mileage,
        showLoading: Boolean = viewDataState.showLoading,
        showMileageUpdateError: Boolean = viewDataState.showMileageUpdateError
    ) {
        // Each parameter defaults to the current value, so callers change only what they name.
        // Assigning a new instance notifies Compose readers.
        viewDataState = MileageViewData(
            vehicleId = vehicleId,
            mileage = mileage,
            showLoading = showLoading,
            showMileageUpdateError = showMileageUpdateError
        )
    }
}
