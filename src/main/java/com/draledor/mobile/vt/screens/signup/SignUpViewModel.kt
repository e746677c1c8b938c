/*
 * Keeps one SignUpViewData in LiveData and, on each form event, replaces it with a modified copy
 * through update. Edits and email checks change it at once. onNextClick shows progress, runs
 * signUp on the injected dispatcher, then either advances currentStep or publishes an error code
 * through errorState. Going back is passed straight to the navigator.
 */
package com.draledor.mobile.vt.screens.signup

import android.util.Patterns
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import com.draledor.mobile.vt.domain.damagereport.InteractionResult
import com.draledor.mobile.vt.domain.profile.ProfileInteractor
import com.draledor.mobile.vt.domain.repository.getErrorCode
import com.draledor.mobile.vt.domain.signup.SignUpProfile
import com.draledor.mobile.vt.util.ConsumableEvent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds the two-step sign-up form: the values typed, the email check and the sending of the lead.
 */
class SignUpViewModel(
    private val dispatcher: CoroutineDispatcher,
    private val profileInteractor: ProfileInteractor,
    private val navigator: SignUpNavigator,
    analytics: AnalyticsTracker
) : ViewModel() {

    /**
     * Starts handled, so no error shows before the first failure.
     */
    var errorState by mutableStateOf(ConsumableEvent<String?>(null, handled = true))

    /**
     * Starts from default view data, so update normally finds a value. viewDataFlow exposes it
     * read-only.
     */
    private val viewData = MutableLiveData(SignUpViewData())
    val viewDataFlow: LiveData<SignUpViewData> = viewData

    fun onBackClicked() {
        navigator.back()
    }

    /**
     * Replaces the stored profile with the snapshot the form sends on every keystroke. Nothing is
     * validated here.
     */
    fun onUpdateProfileValues(profile: SignUpProfile) {
        update { it.copy(profile = profile) }
    }

    /**
     * An empty field is not marked; it only keeps "next" disabled.
     */
    fun validateEmailField(email: String) {
        update { it.copy(isEmailValidationError = email.isNotBlank() && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) }
    }

    fun showEmailValidationError() {
        update { it.copy(isEmailValidationError = true) }
    }

    /**
     * Sends the lead; success moves on to the confirmation step, a failure hands its code to
     * errorState (set before the view data, whose change recomposes the screen).
     */
    fun onNextClick(profile: SignUpProfile) {
        // The profile is saved before progress shows. The form leaves composition during progress
        // and refills its fields from this profile when it returns.
        update { it.copy(profile = profile, progressVisible = true) }
        viewModelScope.launch {
            // signUp runs on the injected dispatcher, then execution resumes in viewModelScope on
            // the main thread, where LiveData values may be set.
            val result = withContext(dispatcher) { profileInteractor.signUp(profile) }
            // Any result other than SuccessResult counts as a failure.
            if (result is InteractionResult.SuccessResult) {
                update { it.copy(currentStep = SignUpStep.SIGNUP_CONFIRM, progressVisible = false) }
            } else {
                errorState = ConsumableEvent(getErrorCode(result))
                update { it.copy(progressVisible = false) }
            }
        }
    }

    // Each change is a new copy, so observers compare a different value.
    private fun update(change: (SignUpViewData) -> SignUpViewData) {
        viewData.value = change(viewData.value ?: SignUpViewData())
    }
}
