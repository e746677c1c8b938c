/*
 * Keeps the profile screen's view data in step with ProfileInteractor. On creation it subscribes
 * to profileFlow, starts one fetch and tracks the screen event. Each flow result is mapped into
 * viewDataState, which the UI reads. User actions refetch, de-authorize or navigate back.
 */
package com.draledor.mobile.vt.screens.profile

import app.analytics.AnalyticsTracker
import app.analytics.ScreenEvent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.draledor.mobile.vt.R
import com.draledor.mobile.vt.domain.authentication.AuthenticationInteractor
import com.draledor.mobile.vt.domain.damagereport.InteractionResult
import com.draledor.mobile.vt.domain.profile.Profile
import com.draledor.mobile.vt.domain.profile.ProfileInteractor
import com.draledor.mobile.vt.domain.utils.collectInScope
import kotlinx.coroutines.launch

class ProfileViewModel(
    private val authenticationInteractor: AuthenticationInteractor,
    private val profileInteractor: ProfileInteractor,
    private val router: ProfileRouter,
    analytics: AnalyticsTracker
) : ViewModel() {

    var viewDataState by mutableStateOf(ProfileViewData())

    init {
        profileInteractor.profileFlow.collectInScope(
            viewModelScope,
            ::onProfileStateUpdated
        )
        refreshProfile()
        analytics.trackEvent(ScreenEvent(R.string.event_screen_profile))
    }

    private fun onProfileStateUpdated(result: InteractionResult<Profile?>) {
        // Loading and retry show only while no profile is present. A loading or error result that
        // still carries a profile shows that profile with neither indicator. For example, a
        // LoadingResult with null data gives showLoading true and showRetry false.
        viewDataState = viewDataState.copy(
            profile = result.data,
            showLoading = result.data == null && result is InteractionResult.LoadingResult,
            showRetry = result.data == null && result is InteractionResult.ErrorResult,
        )
    }

    private fun refreshProfile() {
        viewModelScope.launch {
            // `profileFlow` collection will get notified about the fetch operation
            profileInteractor.fetchProfile()
        }
    }

    fun onLogoutClick() {
        authenticationInteractor.deAuthorize()
    }

    fun onNavigationIconClick() {
        router.back()
    }

    fun onRetryClick() {
        // Retries are ignored while the loading indicator is shown, so repeated taps don't start
        // extra fetches.
        if (viewDataState.showLoading) {
            return
        }
        refreshProfile()
    }
}
