/*
 * Drives top-level navigation from authentication state: the init block turns the authenticated
 * flow into a distinct Boolean, and each change re-roots the app through VehicleRouter. The last
 * handled state is kept in SavedStateHandle, so a recreated view model does not repeat a
 * navigation it already made. Signing in leads to the rent list or to vehicle search, depending on
 * the fetched profile. Signing out leads to Start.
 */
package com.draledor.mobile.vt

import app.analytics.AnalyticsTracker
import app.analytics.ScreenEvent
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.draledor.mobile.vt.domain.authentication.AuthenticationInteractor
import com.draledor.mobile.vt.domain.profile.ProfileInteractor
import com.draledor.mobile.vt.domain.utils.collectInScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class MainActivityViewModel(
    private val router: VehicleRouter,
    private val state: SavedStateHandle,
    private val authenticationInteractor: AuthenticationInteractor,
    private val profileInteractor: ProfileInteractor,
    private val analytics: AnalyticsTracker,
) : ViewModel() {

    init {
        authenticationInteractor
            .authenticatedStateFlow()
            .map { it.isAuthenticated() }
            .distinctUntilChanged()
            .collectInScope(viewModelScope) { onAuthStateChanged(it) }
    }

    private var prevAuthState: Boolean?
        get() = state["AUTH_STATE"]
        set(value) {
            state["AUTH_STATE"] = value
        }

    fun beginObserve() {

    }

    fun onNewCredentials(login: String?, password: String?) {
        // Both values are required; if either is missing the call ends with no authentication and
        // no analytics event.
        if (password == null || login == null)
            return

        // Authentication and the login event happen only when isCurrentUserDriver returns false
        // for this login.
        if (!authenticationInteractor.isCurrentUserDriver(login)) {
            authenticationInteractor.authenticate(login, password)
            analytics.trackEvent(ScreenEvent(R.string.key_login))
        }
    }

    private fun onAuthStateChanged(isAuthState: Boolean) {
        // prevAuthState starts as null, so the first emission always passes; after restoration the
        // saved value stops the same state from re-rooting navigation again.
        if (isAuthState == prevAuthState) return

        prevAuthState = isAuthState
        if (isAuthState) {
            viewModelScope.launch {
                val profile = profileInteractor.fetchProfile()
                // A refresh refused while fetching signs the driver out, and Start wins.
                if (prevAuthState != true) return@launch
                // Only a non-null profile with isRentAllowed opens the rent list; a null profile
                // falls back to vehicle search.
                if (profile != null && profile.isRentAllowed)
                    router.toRentVehicleList()
                else
                    router.toVehicleSearch()
            }
        } else {
            router.toStart()
        }
    }
}
