/*
 * Drives the preconditions screen. It combines a step index and a progress flag with the saved UK
 * flag into ViewData. Confirming that conditions are met moves to step 1. Both the no-conditions
 * and proceed actions open a damage case: success replaces the screen with the damage flow, and
 * failure posts a one-shot error code.
 */
package com.draledor.mobile.vt.screens.precondidtions

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.analytics.ScreenEvent
import com.draledor.mobile.vt.R
import com.draledor.mobile.vt.domain.damagereport.DamageReportInteractor
import com.draledor.mobile.vt.domain.damagereport.InteractionResult
import com.draledor.mobile.vt.domain.repository.getErrorCode
import com.draledor.mobile.vt.util.ConsumableEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class PreconditionsViewModel(
    val state: SavedStateHandle,
    private val router: PreconditionsNavigator,
    private val damageReportInteractor: DamageReportInteractor,
    analytics: AnalyticsTracker
) : ViewModel() {

    private val progressStateFlow = MutableStateFlow(false)
    var errorState = MutableLiveData<ConsumableEvent<String>>()

    private val currentStep = MutableStateFlow(0)
    val viewDataFlow: Flow<ViewData> = constructDataFlow()

    private fun constructDataFlow(): Flow<ViewData> = combine(
        currentStep, progressStateFlow
    ) { step, progress ->
        ViewData(step, progress, state.get<Boolean>("IS_COUNTRY_UK") ?: false)
    }

    init {
        analytics.trackEvent(ScreenEvent(R.string.event_screen_preconditions))
    }

    fun onBackClicked() {
        router.back()
    }

    fun onConditionsMetClick() {
        // Step 0 is the initial step; no method here sets it back.
        currentStep.value = 1
    }

    fun onNoConditionsMetClick() = loadDamageCase()

    fun onProceedClick() = loadDamageCase()

    private fun loadDamageCase() = viewModelScope.launch {
        // The progress flag stays true while openDamageCase suspends, and it is cleared before
        // branching so both outcomes hide it.
        progressStateFlow.value = true
        val interactionResult = damageReportInteractor.openDamageCase()
        progressStateFlow.value = false
        if (interactionResult is InteractionResult.SuccessResult) {
            router.toDamageFlow()
        } else {
            // A new ConsumableEvent per failure lets the fragment show each error once, even when
            // the code repeats.
            errorState.value = ConsumableEvent(getErrorCode(interactionResult))

        }
    }

    companion object {
        fun buildArguments(isCountryUK: Boolean): Array<Pair<String, Boolean>> = arrayOf(
            Pair("IS_COUNTRY_UK", isCountryUK)
        )
    }
}
