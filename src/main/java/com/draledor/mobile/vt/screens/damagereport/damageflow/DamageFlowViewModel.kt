/*
 * Runs a step-by-step damage report: the user picks a vehicle side, places a pin, takes
 * zoomed-out, close-up and license-plate photos, then confirms. Each action hands its input to
 * DamageReportInteractor and, if that succeeds, copies viewData with the next FlowStep; otherwise
 * an empty-string ConsumableEvent goes to errorState. Photo capture is requested through LiveData
 * events that the screen observes. While the camera or picker is open, isExternalScreenOpened is
 * set, which changes how resume and reminder scheduling behave. Coroutine work sets
 * progressVisible, which blocks back navigation and repeated photo or confirm actions.
 */
package com.draledor.mobile.vt.screens.damagereport.damageflow

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.draledor.mobile.vt.R
import com.draledor.mobile.vt.domain.damagereport.DamageReportInteractor
import com.draledor.mobile.vt.domain.damagereport.InteractionResult
import com.draledor.mobile.vt.domain.repository.getErrorCode
import com.draledor.mobile.vt.domain.vehicle.VehicleInteractor
import com.draledor.mobile.vt.domain.vehicle.VehicleSide
import com.draledor.mobile.vt.notifications.ReminderNotificationScheduleWorker
import com.draledor.mobile.vt.util.ConsumableEvent
import app.analytics.AnalyticsTracker
import app.analytics.ScreenEvent
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DamageFlowViewModel(
    private val dispatcherIO: CoroutineDispatcher,
    vehicleInteractor: VehicleInteractor,
    private val damageInteractor: DamageReportInteractor,
    private val router: DamageFlowRouter,
    state: SavedStateHandle,
    private val analytics: AnalyticsTracker
) : ViewModel() {

    companion object {
        /**
         * The key must match the one read into initialDamage from SavedStateHandle.
         */
        fun buildArguments(initialDamage: Boolean): Array<Pair<String, Any>> {
            return arrayOf(
                "INITIAL_DAMAGE_KEY" to initialDamage
            )
        }
    }

    // income params
    private val initialDamage: Boolean? = state["INITIAL_DAMAGE_KEY"]

    // UI state
    var viewData by mutableStateOf(
        DamageFlowViewData(
            currentStep = FlowStep.PICK_PROJECTION
        )
    )
    var progressVisible by mutableStateOf(false)
    var errorState by mutableStateOf(ConsumableEvent<String?>(null))
    var permissionMissingState by mutableStateOf(ConsumableEvent(Unit, true))
    var appRestored by mutableStateOf(false)
    /**
     * Set before a camera or picker event is sent, and cleared only after onPhotoReady finishes.
     * While it is true, handleOnResume does not set appRestored and scheduleReminderNotification
     * does nothing.
     */
    var isExternalScreenOpened by mutableStateOf(false)

    var isImagePreviewOpened = false
    /**
     * The first handleOnResume call only sets this flag, so the resume right after creation is
     * never treated as a restore.
     */
    var shouldExecuteOnResume = false

    // events
    private val _takePhotoEvents = MutableLiveData<ConsumableEvent<Unit>>()
    val takePhotoEvents: LiveData<ConsumableEvent<Unit>>
        get() = _takePhotoEvents

    private val _pickPhotoEvents = MutableLiveData<ConsumableEvent<Unit>>()
    val pickPhotoEvents: LiveData<ConsumableEvent<Unit>>
        get() = _pickPhotoEvents

    /**
     * invokeOnCompletion runs on success, failure or cancellation, so the progress flag is cleared
     * in each of these cases.
     */
    private fun Job.hideProgressOnComplete() = this.apply {
        invokeOnCompletion {
            progressVisible = false
        }
    }

    init {

        // Both a current vehicle and the INITIAL_DAMAGE_KEY argument are required. If either is
        // missing, the flow leaves straight away.
        val currentVehicle = vehicleInteractor.getCurrentVehicle()
        if (currentVehicle != null && initialDamage != null) {
            viewData = viewData.copy(vehicle = currentVehicle)
        } else {
            router.back()
        }

        analytics.trackEvent(ScreenEvent(R.string.event_screen_damage_flow))
    }

    /**
     * Example: the first resume arms the flag, and a later resume with no external screen sets
     * appRestored. A resume after returning from the camera leaves appRestored unchanged.
     */
    fun handleOnResume() {
        if (shouldExecuteOnResume) {
            if (!isExternalScreenOpened) appRestored = true
        } else {
            shouldExecuteOnResume = true
        }
    }

    fun onCancelReport() {
        router.toDamagePreview()
    }

    fun onProjectionClick(projection: VehicleSide) {
        // Photos from an earlier side are dropped before a new side is set, and pinLocation is
        // reset so the old pin is not reused.
        damageInteractor.clearPhotos()

        if (damageInteractor.setDamageProjection(projection)) {
            viewData =
                viewData.copy(
                    currentStep = FlowStep.SET_LOCATION,
                    selectedProjection = damageInteractor.getCurrentDamageData()?.pictogram,
                    pinLocation = null
                )
        } else {
            errorState = ConsumableEvent("")
        }
    }

    /**
     * Only the UI state changes here. The interactor receives the point only in
     * onDamageLocationConfirmed.
     */
    fun onDamageLocationClicked(fX: Float, fY: Float) {
        viewData = viewData.copy(pinLocation = PinLocation(fX, fY))
    }

    fun onDamageLocationConfirmed() {
        val fX = viewData.pinLocation?.fractionX
        val fY = viewData.pinLocation?.fractionY

        // An untapped pin (null) and a location rejected by the interactor both end in the same
        // error event.
        if (fX != null && fY != null && damageInteractor.setDamageLocation(fX, fY)) {
            viewData = viewData.copy(currentStep = FlowStep.ZOOMED_OUT)
        } else {
            errorState = ConsumableEvent("")
        }
    }

    fun onBackClicked() {
        if (progressVisible) return
        // An open image preview is closed first and consumes the back press, so the step does not
        // change.
        if (isImagePreviewOpened) {
            router.back()
            isImagePreviewOpened = false
            return
        }

        // Each step returns to the one before it, and PICK_PROJECTION leaves the flow.
        when (viewData.currentStep) {
            FlowStep.PICK_PROJECTION -> router.back()
            FlowStep.SET_LOCATION -> viewData = viewData.copy(currentStep = FlowStep.PICK_PROJECTION)
            FlowStep.ZOOMED_OUT -> viewData = viewData.copy(currentStep = FlowStep.SET_LOCATION)
            FlowStep.CLOSE_UP -> viewData = viewData.copy(currentStep = FlowStep.ZOOMED_OUT)
            FlowStep.LICENSE_PLATE -> viewData = viewData.copy(currentStep = FlowStep.CLOSE_UP)
            FlowStep.CONFIRM_DAMAGE -> viewData = viewData.copy(currentStep = FlowStep.LICENSE_PLATE)
            else -> { }
        }
    }

    fun takePhotoClick() {
        _takePhotoEvents.value = ConsumableEvent(Unit)
        isExternalScreenOpened = true
    }

    fun pickPhotoClick() {
        _pickPhotoEvents.value = ConsumableEvent(Unit)
        isExternalScreenOpened = true
    }

    fun onCameraPermissionMissing() {
        permissionMissingState = ConsumableEvent(Unit)
    }

    fun openImage(image: Any?) {
        router.openImage(image)
        isImagePreviewOpened = true
    }

    fun onPhotoReady(imageFile: File) {
        // Steps without a photo type ignore the file. A file is also ignored while an earlier save
        // is still in progress.
        val photoType = viewData.currentStep.photoType

        if (progressVisible || photoType == null) return

        viewModelScope
            .launch {
                progressVisible = true

                damageInteractor.setDamagePhoto(imageFile, photoType)
                progressVisible = false

                val photos = damageInteractor.getCurrentDamageData()?.photos

                // The step is read again after the save, and it selects the next one: ZOOMED_OUT
                // to CLOSE_UP, CLOSE_UP to LICENSE_PLATE, and LICENSE_PLATE to CONFIRM_DAMAGE. A
                // retake at CONFIRM_DAMAGE stays there and only refreshes the photos.
                when (viewData.currentStep) {
                    FlowStep.ZOOMED_OUT ->
                        viewData = viewData.copy(currentStep = FlowStep.CLOSE_UP, photos = photos)

                    FlowStep.CLOSE_UP ->
                        viewData = viewData.copy(currentStep = FlowStep.LICENSE_PLATE, photos = photos)

                    FlowStep.LICENSE_PLATE, FlowStep.CONFIRM_DAMAGE ->
                        viewData = viewData.copy(currentStep = FlowStep.CONFIRM_DAMAGE, photos = photos)

                    else -> errorState = ConsumableEvent("")
                }
                // Clearing this lets later resumes set appRestored again and allows reminders to
                // be scheduled.
                isExternalScreenOpened = false
            }
    }

    fun onDamageConfirmed() {
        if (progressVisible) return

        analytics.trackEvent(ScreenEvent(R.string.event_action_add_to_report))

        viewModelScope
            .launch {
                progressVisible = true
                val result = damageInteractor.addDamage()
                val isSuccess = withContext(dispatcherIO) {
                    result is InteractionResult.SuccessResult
                }

                if (isSuccess) {
                    // An initial-damage flow goes on to the report summary; other flows return to
                    // the previous screen. getErrorCode turns a failed result into the error
                    // string.
                    if (initialDamage == true) router.toReportSummary() else router.back()
                } else {
                    errorState = ConsumableEvent(getErrorCode(result))
                }
            }
            .hideProgressOnComplete()
    }

    /**
     * The application context is passed, not the caller's context, and nothing is scheduled while
     * the camera or picker is in front.
     */
    fun scheduleReminderNotification(context: Context) {
        if (isExternalScreenOpened) {
            // do nothing
        } else {
            ReminderNotificationScheduleWorker.scheduleOneTimeNotification(context.applicationContext)
        }
    }
}
