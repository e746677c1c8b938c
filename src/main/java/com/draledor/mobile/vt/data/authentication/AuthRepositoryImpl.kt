/*
 * Implements the authentication repository. Sign-in is a synchronous call to the authentication
 * API, and state reads and writes are delegated to AppPreferences. authenticate turns the HTTP
 * response into a RepositoryResult of domain Tokens. Any exception from the call or from the
 * conversion becomes a Failure instead of being thrown.
 */
package com.draledor.mobile.vt.data.authentication

import com.draledor.mobile.vt.data.AppPreferences
import com.draledor.mobile.vt.data.RetrofitApiProvider
import com.draledor.mobile.vt.data.util.toRepositoryResultConvertedData
import com.draledor.mobile.vt.domain.authentication.AuthenticationRepository
import com.draledor.mobile.vt.domain.authentication.AuthenticationState
import com.draledor.mobile.vt.domain.authentication.Tokens
import com.draledor.mobile.vt.domain.repository.RepositoryResult

class AuthRepositoryImpl(
    private val preferences: AppPreferences,
    private val retrofitApiProvider: RetrofitApiProvider
) : AuthenticationRepository {

    /**
     * The service is fetched again from the provider on every access.
     */
    private val authApi
        get() = retrofitApiProvider.getService(AuthenticationApi::class.java)

    private val errorParser = retrofitApiProvider.networkParser()

    override fun authenticate(driverId: String, password: String): RepositoryResult<Tokens> {
        return try {
            // execute() blocks the calling thread until the response arrives or the call fails.
            val authResult = authApi.authenticate(AuthBody(driverId = driverId, password = password)).execute()
            authResult.toRepositoryResultConvertedData(errorParser) { it.toDomain() }
        } catch (cause: Exception) {
            RepositoryResult.Failure(cause)
        }
    }

    override fun getAuthenticationState(): AuthenticationState? {
        return preferences.getAuthState()
    }

    override fun setAuthenticationState(newState: AuthenticationState?) {
        preferences.saveAuthState(newState)

    }
}
