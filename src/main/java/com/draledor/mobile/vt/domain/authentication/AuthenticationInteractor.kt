/*
 * Keeps the current authentication state in a StateFlow and copies every change into the
 * repository, so the repository always holds the latest state. Construction restores the stored
 * state and restarts a sign-in that was left in Authenticating. A sign-in calls the repository on
 * a background coroutine. It ends in Authenticated with the returned tokens, or in Unauthenticated
 * on failure.
 */
package com.draledor.mobile.vt.domain.authentication

import com.draledor.mobile.vt.domain.repository.RepositoryResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class AuthenticationInteractor(
  private val backgroundDispatcher: CoroutineDispatcher,
  private val authRepo: AuthenticationRepository

  ) {

  private val authenticatedStateFlow: MutableStateFlow<AuthenticationState>
  private var authJob: Job? = null

  init {
    // Falls back to an Unauthenticated state with no error when the repository holds no state.
    authenticatedStateFlow = MutableStateFlow(authRepo.authenticationState ?: AuthenticationState.Unauthenticated())
    if (authenticatedState() is AuthenticationState.Authenticating) {
      val props = authenticatedState() as AuthenticationState.Authenticating
      doAuthenticate(props.driverId, props.password)
    }
  }

  private fun doAuthenticate(driverId: String, password: String) {
    // Cancelling the earlier job, together with the isActive check after the call, keeps an older
    // sign-in result from overwriting a newer state.
    authJob?.cancel()
    updateAuthState(AuthenticationState.Authenticating(driverId = driverId, password = password))

    // Each call makes a new scope, and the job is kept in authJob so that the next call can cancel
    // it.
    authJob = CoroutineScope(backgroundDispatcher).launch {
      val result = authRepo.authenticate(driverId, password)
      if (!isActive){
        return@launch
      }
      when(result) {
        is RepositoryResult.Failure -> {
          updateAuthState(AuthenticationState.Unauthenticated())
        }
        is RepositoryResult.Success -> {
          updateAuthState(AuthenticationState.Authenticated(driverId, result.data))
        }
      }
    }

  }

  private fun updateAuthState(authenticationState: AuthenticationState) {
    authenticatedStateFlow.value = authenticationState
    authRepo.authenticationState = authenticationState
  }

  fun authenticate(driverId: String, password: String) {
    if (authenticatedState() !is AuthenticationState.Authenticating) {
      // authenticate if not authenticating already
      doAuthenticate(driverId, password)
    }
  }

  fun authenticatedState(): AuthenticationState {
    return authenticatedStateFlow.value
  }

  fun authenticatedStateFlow(): StateFlow<AuthenticationState> {
    return authenticatedStateFlow
  }

  fun deAuthorize() {
    updateAuthState(AuthenticationState.Unauthenticated())
  }

  fun isCurrentUserDriver(driverId: String): Boolean {
    // Returns false whenever the state is not Authenticated, even while the same driver id is
    // still Authenticating.
    return (authenticatedStateFlow.value as? AuthenticationState.Authenticated)?.driverId == driverId
  }

  /**
   * Returns null and changes nothing unless the state is Authenticated. Otherwise it replaces only
   * the tokens and stores the new state.
   */
  fun updateTokens(tokens: Tokens): Unit? {
    return (authenticatedStateFlow.value as? AuthenticationState.Authenticated)?.let {
      updateAuthState(it.copy(tokens = tokens))
    }
  }
}
