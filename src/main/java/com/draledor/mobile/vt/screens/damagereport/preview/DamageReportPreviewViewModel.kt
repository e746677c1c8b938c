/*
 * Backs the damage report summary screen by submitting the current case or deleting its damages
 * through the interactor, then navigating through the router and logging analytics events. Two
 * private flows, submit progress and the ids whose deletion is running, are merged with the
 * interactor's damages flow into viewDataFlow, which the screen observes. Failures replace
 * errorState with a new ConsumableEvent, and handleOnResume counts resumes to flag a restored app.
 */
package com.draledor.mobile.vt.screens.damagereport.preview

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.analytics.ScreenEvent
import com.draledor.mobile.vt.R
import com.draledor.mobile.vt.domain.damagereport.DamageReportInteractor
import com.draledor.mobile.vt.domain.damagereport.InteractionResult
import com.draledor.mobile.vt.domain.damagereport.SubmittedDamage
import com.draledor.mobile.vt.domain.repository.getErrorCode
import com.draledor.mobile.vt.notifications.ReminderNotificationScheduleWorker
import com.draledor.mobile.vt.util.ConsumableEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class DamageReportPreviewViewModel(
    private val router: DamageReportPreviewRouter,
    private val damageReportInteractor: DamageReportInteractor,
    private val analytics: AnalyticsTracker,
) : ViewModel() {

    var errorState by mutableStateOf(ConsumableEvent<String?>(null))
    private val submitProgress = MutableStateFlow(false)
    /**
     * Holds the remote ids of damages whose delete request is in flight; the set is replaced,
     * never changed in place, so that the flow emits.
     */
    private val damageIdsBeingDeleted = MutableStateFlow<HashSet<String>>(hashSetOf())

    var shouldExecuteOnResume = false
    var isAppRestored by mutableStateOf(false)

    /**
     * Progress stays raised for the whole suspending submit call so the view data shows it;
     * success leaves the screen, and any other result stores the mapped error code.
     */
    fun onSubmitClick() = viewModelScope.launch {
        analytics.trackEvent(ScreenEvent(R.string.event_action_complete_damage_report))
        submitProgress.value = true
        val result = damageReportInteractor.submitDamageCase()
        submitProgress.value = false
        when (result) {
            is InteractionResult.SuccessResult -> {
                router.back()
            }
            else -> {
                errorState = ConsumableEvent(getErrorCode(result))
            }
        }
    }

    fun onDeleteDamageClick(damage: SubmittedDamage) {
        val damageRemoteId = damage.damageRemoteId
        // A second click on a damage whose delete is still running is ignored, so one id never has
        // two delete requests at once.
        if (damageIdsBeingDeleted.value.contains(damageRemoteId)) {
            return
        }
        viewModelScope.launch {
            setDamageBeingDeleted(damageRemoteId, true)
            val deleteResult = damageReportInteractor.deleteDamage(damage.damageRemoteId)
            // Cleared whether or not the delete succeeded, so the row leaves its deleting state
            // before any error is raised.
            setDamageBeingDeleted(damageRemoteId, false)
            if (deleteResult.isSucceed().not()) {
                errorState = ConsumableEvent("")
            }
        }
    }

    /**
     * Returns true in case state of this [damageRemoteId] has been changed
     */
    private fun setDamageBeingDeleted(damageRemoteId: String, isBeingDeleted: Boolean): Boolean {
        // Works on a copy, because assigning the same mutated instance back would compare equal
        // and StateFlow would not emit. Example: adding b to {a} gives a new {a, b}, while
        // removing an absent id leaves isChanged false and assigns nothing.
        val updatedDamages = HashSet(damageIdsBeingDeleted.value)
        val isChanged = if (isBeingDeleted) {
            updatedDamages.add(damageRemoteId)
        } else {
            updatedDamages.remove(damageRemoteId)
        }
        if (isChanged)
            damageIdsBeingDeleted.value = updatedDamages
        return isChanged
    }

    fun onCancelReport() {
        router.back()
    }

    fun onNavigationIconClick() {
        router.back()
    }

    fun scheduleReminderNotification(context: Context) {
        ReminderNotificationScheduleWorker.scheduleOneTimeNotification(context.applicationContext)
    }

    fun openImage(image: Any?) {
        router.openImage(image)
    }

    fun onLogAdditionalDamageClick() {
        analytics.trackEvent(ScreenEvent(R.string.event_action_additional_damage))
        router.toDamageReportFlow()
    }

    /**
     * Declared after submitProgress and damageIdsBeingDeleted because property initializers run
     * top to bottom; placed earlier, combine would receive null flows.
     */
    val viewDataFlow: Flow<ViewData> = constructDataFlow()

    init {
        analytics.trackEvent(ScreenEvent(R.string.event_screen_damage_report_summary))
    }

    private fun constructDataFlow(): Flow<ViewData> {
        return combine(
            damageReportInteractor.currentCaseDamagesFlow(),
            submitProgress,
            damageIdsBeingDeleted,
        ) { damages, isSubmitting, damagesBeingDeleted ->

            val damagesViewData =
                damages.map { DamageViewData(it, damagesBeingDeleted.contains(it.damageRemoteId)) }
            // Read again on each emission rather than observed, so a change here shows only when
            // one of the three combined flows emits.
            val additionalDamageAllowed = damageReportInteractor.additionalDamageAllowed()
            ViewData(
                damages = damagesViewData,
                additionalDamageAllowed = additionalDamageAllowed,
                showSubmitProgress = isSubmitting
            )
        }
    }

    /**
     * The first resume only arms shouldExecuteOnResume, and every later one sets isAppRestored;
     * for example, two resumes leave it false and then true.
     */
    fun handleOnResume() {
        if (shouldExecuteOnResume) {
            isAppRestored = true
        } else {
            shouldExecuteOnResume = true
        }
    }
}
