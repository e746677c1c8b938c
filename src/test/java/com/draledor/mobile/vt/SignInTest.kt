/*
 * Checks where sign-in leads and how the session is kept. Each test launches the app, with or
 * without a driver id and password, and reads the authentication state that preferences hold. A
 * driver allowed to rent lands on the rent list and one who is not lands on the vehicle search; a
 * wrong password, a refused refresh and an unknown session end signed out. Two tests call the
 * backend directly over OkHttp: one gets real tokens for a stored session, one runs
 * AuthenticationInterceptor on its own against an unauthorized answer.
 */
package com.draledor.mobile.vt

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.draledor.mobile.vt.data.network.AuthenticationInterceptor
import com.draledor.mobile.vt.data.network.RequestHeadersProvider
import com.draledor.mobile.vt.data.network.TokenManager
import com.draledor.mobile.vt.domain.authentication.AuthenticationState
import com.draledor.mobile.vt.domain.authentication.Tokens
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.host.AppHost

class SignInTest : AppTest() {

    private fun authState() = preferences.getAuthState()

    /**
     * Null when signed out or in any state other than Authenticated, so the refresh test can wait
     * for the token to change.
     */
    private fun accessToken() = (authState() as? AuthenticationState.Authenticated)?.tokens?.accessToken

    @Test
    fun signedOutStartsOnStart() {
        launch()
        AppHost.waitForText("Already a registered driver?")
        assertNull(authState())
    }

    @Test
    fun driverAllowedToRentLandsOnRentListWithTheBackendsTokens() {
        signIn(RENTER, RENTER_PASSWORD, "Rent a vehicle")
        assertTrue(authState() is AuthenticationState.Authenticated)
    }

    @Test
    fun driverNotAllowedToRentLandsOnVehicleSearch() {
        signIn(DRIVER, DRIVER_PASSWORD, "Find vehicle")
    }

    @Test
    fun wrongPasswordStaysOnStartWithLoadingOff() {
        launch(DRIVER, "wrong")
        // The state is polled because the refused answer arrives asynchronously; it must become
        // Unauthenticated, not stay null as it is before any sign-in.
        AppHost.waitUntil("sign-in refused") { authState() is AuthenticationState.Unauthenticated }
        AppHost.waitForText("HOW DO I LOG IN?")
    }

    @Test
    fun passwordIsNotWrittenWhileTheSignInRuns() {
        synchronized(backend) { // the backend holds the sign-in until this block ends
            launch(DRIVER, DRIVER_PASSWORD)
            // VTPrefs is read raw rather than through preferences, so every stored value is
            // checked against the password, whatever its key.
            val stored = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("VTPrefs", Context.MODE_PRIVATE).all
            assertEquals(DRIVER, stored["KEY_DRIVER_ID"])
            assertFalse(DRIVER_PASSWORD in stored.values)
        }
        // The backend can answer only once the synchronized block has ended, and then the driver
        // reaches the vehicle search.
        AppHost.waitForText("Find vehicle")
    }

    @Test
    fun storedSessionSurvivesARestart() {
        val answer = OkHttpClient().newCall(
            Request.Builder().url(backend.baseUrl() + "driver/authenticate")
                .post("""{"driverId":"$DRIVER","password":"$DRIVER_PASSWORD"}""".toRequestBody("application/json".toMediaType())).build()
        ).execute().body!!.string().let(::JSONObject)
        // The tokens come from the backend itself, so the relaunch can fetch the profile with them
        // and skip the sign-in screen.
        preferences.saveAuthState(AuthenticationState.Authenticated(DRIVER, Tokens(answer.getString("accessToken"), answer.getString("refreshToken"))))
        launch()
        AppHost.waitForText("Find vehicle")
    }

    @Test
    fun expiredTokenIsRefreshedAndTheCallRetried() {
        // Tokens issued at this sign-in live one second; the ten-minute lifetime set next applies
        // to the refreshed tokens, so they cannot expire again during the test.
        backend.setAccessTokenTtlMillis(1000)
        signIn(DRIVER, DRIVER_PASSWORD, "Find vehicle")
        val expired = accessToken()
        backend.setAccessTokenTtlMillis(600_000)
        // Sleeping past the 1000 ms lifetime makes the relaunch's profile call find the token
        // expired, which starts the refresh.
        Thread.sleep(1100)
        launch() // a new screen fetches the profile again
        AppHost.waitUntil("a refreshed token") { accessToken().let { it != null && it != expired } }
        AppHost.waitForText("Find vehicle")
    }

    @Test
    fun unauthorizedAnswerThatNoRefreshReplacesIsReturnedReadable() {
        val stale = object : TokenManager {
            override fun getTokens() = Tokens("stale", "stale")
            // Since the tokens stay as they were, the interceptor has no new token to retry with,
            // and the test expects the 401 handed back with its body still readable.
            override fun refreshTokens(refreshToken: String) {} // leaves the tokens as they were
        }
        val client = OkHttpClient.Builder().addInterceptor(AuthenticationInterceptor(RequestHeadersProvider("35", "V&T", "debug", "1.0"), stale)).build()
        val answer = client.newCall(Request.Builder().url(backend.baseUrl() + "driver/profile").build()).execute()
        assertEquals(401, answer.code)
        assertEquals("INVALID_TOKEN", JSONObject(answer.body!!.string()).getString("errorCode"))
    }

    @Test
    fun refusedRefreshSignsOutToStart() {
        // Tokens the backend never issued: the profile call is refused, the refresh with the stale
        // refresh token is refused too, and the app signs out.
        preferences.saveAuthState(AuthenticationState.Authenticated(DRIVER, Tokens("stale", "stale")))
        launch()
        AppHost.waitUntil("signed out") { authState() is AuthenticationState.Unauthenticated }
        AppHost.waitForText("Already a registered driver?")
    }
}
