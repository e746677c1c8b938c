/*
 * Backs the start screen: it logs a screen event when created, follows the authentication state to
 * drive a loading flag, and passes how-to-login and sign-up taps on to StartNavigator. The auth
 * state flow is collected with viewModelScope during construction. Each state launches a coroutine
 * that either sets isLoadingFlow or, once the user is authenticated, cancels that collection.
 */
package com.draledor.mobile.vt.screens.start

import app.analytics.AnalyticsTracker
import app.analytics.ScreenEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.draledor.mobile.vt.R
import com.draledor.mobile.vt.domain.authentication.AuthenticationInteractor
import com.draledor.mobile.vt.domain.authentication.AuthenticationState
import com.draledor.mobile.vt.domain.utils.collectInScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class StartViewModel(
    private val router: StartNavigator,
    authInteractor: AuthenticationInteractor,
    analytics: AnalyticsTracker
) : ViewModel() {

    /**
     * Starts as true, so the screen shows loading until an Unauthenticated state arrives.
     */
    val isLoadingFlow = MutableStateFlow(true)

    // May still be null when the first state arrives during construction
    private val authStateJob: Job? =
        authInteractor.authenticatedStateFlow().collectInScope(viewModelScope) { onAuthStateUpdate(it) }

    init {
        analytics.trackEvent(ScreenEvent(R.string.event_screen_start))
    }

    private fun onAuthStateUpdate(authenticationState: AuthenticationState): Job {
        return viewModelScope.launch {
            // Authenticated leaves isLoadingFlow as it was and only stops further updates.
            when (authenticationState) {
                is AuthenticationState.Authenticated -> authStateJob?.cancel()
                is AuthenticationState.Authenticating -> isLoadingFlow.value = true
                is AuthenticationState.Unauthenticated -> isLoadingFlow.value = false
            }
        }
    }

    fun onHowToLoginClick() {
        router.toHowToLogin()
    }

    fun onSignUpFormClick() {
        router.toSignUpForm()
    }
}
