/*
 * Holds the vehicle menu screen's state, built from navigation arguments, and turns clicks into
 * navigation calls or vehicle assignment requests. The assignment status is worked out once, at
 * construction; after that only a successful assign or unassign changes it. Assign and unassign
 * run in viewModelScope: they set showLoading, call ProfileInteractor, then either update the
 * status or publish an error code as a one-shot event. The keys that buildArguments writes must
 * match the keys read here.
 */
package com.draledor.mobile.vt.screens.menu

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.analytics.ScreenEvent
import com.draledor.mobile.vt.R
import com.draledor.mobile.vt.domain.damagereport.InteractionResult
import com.draledor.mobile.vt.domain.profile.ProfileInteractor
import com.draledor.mobile.vt.domain.repository.getErrorCode
import com.draledor.mobile.vt.util.ConsumableEvent
import kotlinx.coroutines.launch

class MenuViewModel(
    state: SavedStateHandle,
    private val profileInteractor: ProfileInteractor,
    private val router: MenuNavigator,
    analytics: AnalyticsTracker
) : ViewModel() {
    /**
     * The non-null reads of VEHICLE_ID, LATEST_MILEAGE and LICENSEPLATE throw a
     * NullPointerException during construction if any of them is missing.
     */
    var viewDataState by mutableStateOf(
        MenuViewData(
            vehicleId = state.get<String>("VEHICLE_ID")!!,
            latestMileage = state.get<String>("LATEST_MILEAGE")!!,
            licensePlate = state.get<String>("LICENSEPLATE")!!,
            assignedDriver = state.get<String>("ASSIGNED_DRIVER"),
            assignmentState = when {
                // Order matters: if the profile's own assigned vehicle equals this plate, the
                // status is ASSIGNED even when ASSIGNED_DRIVER names someone. Otherwise a null or
                // blank driver gives UNASSIGNED and any other value gives ASSIGNED_TO_ANOTHER.
                profileInteractor.getAssignedVehicle() == state.get<String>("LICENSEPLATE")!! -> AssignmentStatus.ASSIGNED
                state.get<String>("ASSIGNED_DRIVER")
                    .isNullOrBlank() -> AssignmentStatus.UNASSIGNED
                else -> AssignmentStatus.ASSIGNED_TO_ANOTHER
            }
        )
    )

    init {
        analytics.trackEvent(ScreenEvent(R.string.event_screen_vehicle_menu))
    }

    var errorState: ConsumableEvent<String?> by mutableStateOf(ConsumableEvent(null))

    /**
     * Set to true by the hint path. Nothing in this class sets it back to false.
     */
    var isVehicleAssignedToAnotherDriver by mutableStateOf(false)

    fun onNavigationIconClick() {
        router.back()
    }

    fun onAccountClick() {
        router.toProfile()
    }

    fun onUnfinishedCasesClick() {
        router.openUnfinishedCases()
    }

    /**
     * ASSIGNED falls into the else branch and unassigns. ASSIGNED_TO_ANOTHER only raises the hint
     * flag, so taking the vehicle needs a separate call to confirmVehicleAssignment.
     */
    fun onAssignVehicleClick() = when (viewDataState.assignmentState) {
        AssignmentStatus.UNASSIGNED -> assignVehicle()
        AssignmentStatus.ASSIGNED_TO_ANOTHER -> showVehicleAssignedToAnotherDriverHint()
        else -> unassignVehicle()
    }

    /**
     * Assigns without checking the current status. This lets a confirmed takeover of another
     * driver's vehicle go ahead.
     */
    fun confirmVehicleAssignment() {
        assignVehicle()
    }

    private fun assignVehicle() {
        viewModelScope.launch {
            updateViewData(showLoading = true)
            val result = profileInteractor.assignVehicle(viewDataState.vehicleId, viewDataState.licensePlate)

            if (result is InteractionResult.SuccessResult) {
                updateViewData(showLoading = false, assignmentState = AssignmentStatus.ASSIGNED)
            } else {
                // On failure the assignment status stays as it was. Only the loading flag is
                // cleared, and the error code is wrapped so it is consumed once.
                errorState = ConsumableEvent(getErrorCode(result))
                updateViewData(showLoading = false)
            }
        }
    }

    private fun showVehicleAssignedToAnotherDriverHint() {
        isVehicleAssignedToAnotherDriver = true
    }

    private fun unassignVehicle() {
        viewModelScope.launch {
            updateViewData(showLoading = true)
            val result = profileInteractor.unassignVehicle()

            if (result is InteractionResult.SuccessResult) {
                updateViewData(showLoading = false, assignmentState = AssignmentStatus.UNASSIGNED)
            } else {
                errorState = ConsumableEvent(getErrorCode(result))
                updateViewData(showLoading = false)
            }
        }
    }

    fun onMileageClick() {
        router.openMileage(viewDataState.vehicleId, viewDataState.latestMileage)
    }

    fun onDamagesClick() {
        router.openDamages()
    }

    /**
     * Each default reads the current state. A call therefore replaces only the fields it names,
     * for example showLoading alone, and copies the rest.
     */
    private fun updateViewData(
        vehicleId: String = viewDataState.vehicleId,
        latestMileage: String = viewDataState.latestMileage,
        licensePlate: String = viewDataState.licensePlate,
        assignedDriver: String? = viewDataState.assignedDriver,
        isDamagesEnabled: Boolean = viewDataState.isDamagesEnabled,
        isMileageEnabled: Boolean = viewDataState.isMileageEnabled,
        isUnfinishedCasesEnabled: Boolean = viewDataState.isUnfinishedCasesEnabled,
        showLoading: Boolean = viewDataState.showLoading,
        assignmentState: AssignmentStatus = viewDataState.assignmentState
    ) {
        viewDataState = MenuViewData(
            vehicleId,
            latestMileage,
            licensePlate,
            assignedDriver = assignedDriver,
            isDamagesEnabled = isDamagesEnabled,
            isMileageEnabled = isMileageEnabled,
            isUnfinishedCasesEnabled = isUnfinishedCasesEnabled,
            showLoading = showLoading,
            assignmentState = assignmentState
        )
    }

    companion object {
        /**
         * assignedDriver is non-null here, so an unassigned vehicle has to be passed as an empty
         * or blank string. That string then reads as UNASSIGNED, unless the plate matches the
         * profile's own vehicle.
         */
        fun buildArguments(
            vehicleId: String,
            latestMileage: String,
            licensePlate: String,
            assignedDriver: String
        ): Array<Pair<String, String>> = arrayOf(
            "VEHICLE_ID" to vehicleId,
            "LATEST_MILEAGE" to latestMileage,
            "LICENSEPLATE" to licensePlate,
            "ASSIGNED_DRIVER" to assignedDriver
        )
    }
}
