/*
 * Persists settings, authentication state, the profile and a few last-seen values in a private
 * SharedPreferences file named "VTPrefs". Simple values are stored directly, while Profile and
 * RentVehicle are stored as JSON strings through readJsonObject and writeJsonObject.
 * Authentication state is spread over several keys: an int code plus driver id, tokens and
 * password. getAuthState rebuilds the state from those keys and clears them all when they don't
 * form a valid combination. Every write uses apply(), so reads see the new value at once while the
 * disk write happens in the background.
 */
package com.draledor.mobile.vt.data

import android.content.Context
import android.util.Log
import com.draledor.mobile.vt.data.profile.Profile
import com.draledor.mobile.vt.domain.authentication.AuthenticationState
import com.draledor.mobile.vt.domain.authentication.Tokens
import com.draledor.mobile.vt.domain.rentflow.RentVehicle
import com.squareup.moshi.Moshi

class AppPreferences(context: Context, private val parser: Moshi) {

    private val sharedPreferences = context.getSharedPreferences("VTPrefs", Context.MODE_PRIVATE)

    companion object {

        private const val KEY_ENVIRONMENT = "app_environment"

        private const val KEY_PROFILE = "KEY_PROFILE"

        private const val KEY_AUTH_STATE = "KEY_AUTH_STATE"
        private const val KEY_AUTH_TOKEN = "KEY_AUTH_TOKEN"
        private const val KEY_AUTH_PASSWORD = "KEY_AUTH_PASSWORD"
        private const val KEY_DRIVER_ID = "KEY_DRIVER_ID"
        private const val KEY_REFRESH_TOKEN = "KEY_REFRESH_TOKEN"

        private const val KEY_LAST_UPDATED_MILEAGE = "KEY_LAST_UPDATED_MILEAGE"

        private const val KEY_LAST_CONFIRMED_LICENSE_PLATE = "KEY_LAST_CONFIRMED_LICENSE_PLATE"

        private const val KEY_LAST_BLOCKED_VEHICLE = "KEY_LAST_BLOCKED_VEHICLE"
        private const val LOG_TAG = "PREFS"
    }

    /**
     * Returns null when the key is absent. If Moshi throws on a stored string, the error is logged
     * and null is returned, so a corrupt entry reads the same as a missing one. T is reified so
     * the adapter can be chosen from the call site's type.
     */
    private inline fun <reified T> readJsonObject(key: String): T? {
        return sharedPreferences.getString(key, null)?.let { jsonString ->
            try {
                parser.adapter(T::class.java).fromJson(jsonString)
            } catch (cause: Throwable) {
                Log.e(LOG_TAG, "Could not read profile: $cause")
                null
            }
        }
    }

    /**
     * The adapter is chosen from the static type T at the call site, the same way readJsonObject
     * chooses it.
     */
    private inline fun <reified T> writeJsonObject(data: T, key: String) {
        sharedPreferences.edit()
            .putString(key, parser.adapter(T::class.java).toJson(data))
            .apply()
    }

    /**
     * When no environment has been stored, this passes null to Environment.fromCode.
     */
    fun getEnvironment() = Environment.fromCode(sharedPreferences.getString(KEY_ENVIRONMENT, null))

    /**
     * A null environment makes putString store null, which removes the key.
     */
    fun setEnvironment(environment: Environment?) {
        sharedPreferences.edit()
            .putString(KEY_ENVIRONMENT, environment?.code)
            .apply()
    }

    /*
    Auth State
     */
    private fun AuthenticationState.getCode(): Int {
        // getAuthState accepts only these codes (0..2), so changing them makes previously stored
        // states unreadable.
        return when (this) {
            is AuthenticationState.Authenticated -> 0
            is AuthenticationState.Authenticating -> 1
            is AuthenticationState.Unauthenticated -> 2
        }
    }

    fun getAuthState(): AuthenticationState? {

        // The default of -1 marks a missing state. It falls outside 0..2, so the early return
        // below yields null without running the key cleanup.
        val stateCode = sharedPreferences.getInt(KEY_AUTH_STATE, -1)
        val password = sharedPreferences.getString(KEY_AUTH_PASSWORD, null)
        val token = sharedPreferences.getString(KEY_AUTH_TOKEN, null)
        val refreshToken = sharedPreferences.getString(KEY_REFRESH_TOKEN, null)
        val driverId = sharedPreferences.getString(KEY_DRIVER_ID, null)

        if (stateCode !in 0..2) {
            Log.v(LOG_TAG, "Could not read auth state code: $stateCode")
            return null
        }

        // If our tokens are not initialized, we should deauthenticate the client and clean up
        return when {
            // Example: code 0 is stored but the refresh token is missing. No branch matches, the
            // result is null, and every auth key is removed.
            stateCode == 0 && token != null && refreshToken != null && driverId != null -> AuthenticationState.Authenticated(driverId, Tokens(token, refreshToken))
            // Authenticating needs both the password and the driver id; no password is stored,
            // so a sign-in that a restart cut off reads as no state.
            stateCode != 0 && stateCode == 1 && password != null && driverId != null -> AuthenticationState.Authenticating(driverId, password)
            // Code 2 gives Unauthenticated whatever other keys remain.
            stateCode != 0 && stateCode != 1 -> AuthenticationState.Unauthenticated()
            else -> null
        }.also {
            // Clearing here means a broken combination is not rebuilt on the next read.
            if (it == null) {
                saveAuthState(null)
            }
        }
    }

    /**
     * Null removes all five auth keys. A non-null state writes its code and only the keys its
     * branch touches. Every branch removes the password.
     */
    fun saveAuthState(authState: AuthenticationState?) {
        sharedPreferences.edit()
            .apply {
                if (authState != null) {
                    putInt(KEY_AUTH_STATE, authState.getCode())
                    when (authState) {
                        is AuthenticationState.Authenticated -> {
                            putString(KEY_DRIVER_ID, authState.driverId)
                            putString(KEY_AUTH_TOKEN, authState.tokens.accessToken)
                            putString(KEY_REFRESH_TOKEN, authState.tokens.refreshToken)
                            remove(KEY_AUTH_PASSWORD)
                        }
                        is AuthenticationState.Authenticating -> {
                            // No password is written: the sign-in keeps it in memory, out of
                            // this plain-text file.
                            putString(KEY_DRIVER_ID, authState.driverId)
                            remove(KEY_AUTH_PASSWORD)
                        }
                        else -> {
                            // Unauthenticated leaves any stored driver id and tokens in place.
                            // getAuthState ignores them for code 2, but getDriverId still returns
                            // the id.
                            remove(KEY_AUTH_PASSWORD)
                        }
                    }
                } else {
                    remove(KEY_AUTH_STATE)
                    remove(KEY_AUTH_PASSWORD)
                    remove(KEY_AUTH_TOKEN)
                    remove(KEY_REFRESH_TOKEN)
                    remove(KEY_DRIVER_ID)
                }
            }
            .apply()
    }

    /**
     * Reads the raw key regardless of the state code, so it can return an id while the state is
     * Unauthenticated.
     */
    fun getDriverId(): String? {
        return sharedPreferences.getString(KEY_DRIVER_ID, null)
    }

    /*
    Profile
     */
    fun getProfile(): Profile? = readJsonObject(KEY_PROFILE)
    fun setProfile(profile: Profile?) {
        writeJsonObject(profile, KEY_PROFILE)
    }

    /**
     * Null when no profile is stored or its JSON failed to parse.
     */
    fun getAssignedVehicleLicensePlate(): String? {
        return getProfile()?.assignedVehicle
    }

    /*
    Last Updated Mileage
     */
    fun getLastUpdatedMileage(): Int {
        // 0 when nothing has been stored.
        return sharedPreferences.getInt(KEY_LAST_UPDATED_MILEAGE, 0)
    }
    fun setLastUpdatedMileage(mileage: Int) {
        sharedPreferences.edit().putInt(KEY_LAST_UPDATED_MILEAGE, mileage).apply()
    }

    /*
    Last confirmed license plate
     */
    fun getLastConfirmedLicensePlate(): String? {
        return sharedPreferences.getString(KEY_LAST_CONFIRMED_LICENSE_PLATE, null)
    }
    /**
     * Passing null removes the key.
     */
    fun setLastConfirmedLicensePlate(licensePlate: String?) {
        sharedPreferences.edit()
            .putString(KEY_LAST_CONFIRMED_LICENSE_PLATE, licensePlate)
            .apply()
    }

    /*
    Last blocked vehicle
     */
    fun getLastBlockedVehicle(): RentVehicle? = readJsonObject(KEY_LAST_BLOCKED_VEHICLE)
    fun setLastBlockedVehicle(vehicle: RentVehicle?) {
        writeJsonObject(vehicle, KEY_LAST_BLOCKED_VEHICLE)
    }
}
