/*
 * Gives the network layer the current token pair and refreshes it through the authentication API.
 * Tokens are taken only from an Authenticated state of the interactor. In any other state
 * getTokens returns null and refreshTokens returns without sending a request. Both dependencies
 * are dagger Lazy and are resolved on first use.
 */
package com.draledor.mobile.vt.data.authentication

import com.draledor.mobile.vt.data.RetrofitApiProvider
import com.draledor.mobile.vt.data.network.TokenManager
import com.draledor.mobile.vt.data.util.requireBody
import com.draledor.mobile.vt.domain.authentication.AuthenticationInteractor
import com.draledor.mobile.vt.domain.authentication.AuthenticationState
import com.draledor.mobile.vt.domain.authentication.Tokens
import java.io.IOException
import java.net.HttpURLConnection
import dagger.Lazy

class AuthTokenManager(
    private val apiProvider: Lazy<RetrofitApiProvider>,
    private val authenticationInteractor: Lazy<AuthenticationInteractor>
) : TokenManager {

    private val authApi
        get() = apiProvider.get().getService(AuthenticationApi::class.java)

    private fun currentTokens(): Tokens? {
        return authenticationInteractor.get().authenticatedState().let {
            if (it is AuthenticationState.Authenticated) {
                it.tokens
            } else {
                null
            }
        }
    }

    override fun getTokens(): Tokens? {
        return currentTokens()
    }

    @Throws(IOException::class)
    override fun refreshTokens(refreshToken: String) {
        // The request sends the stored refresh token, not the refreshToken parameter.
        currentTokens()?.let { tokens ->
            val tokensResult = authApi.refreshToken(RefreshTokenBody(tokens.refreshToken)).execute()
            // Success stores the new pair through the interactor, and a 401 signs the user out.
            // Any other status throws an IOException for the caller to handle.
            if (tokensResult.isSuccessful) {
                val newTokens = tokensResult.requireBody().toDomain()
                authenticationInteractor.get().updateTokens(newTokens)
            } else if (tokensResult.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                authenticationInteractor.get().deAuthorize()
            } else {
                throw IOException("Could not get correct response from server")
            }
        }
    }
}
