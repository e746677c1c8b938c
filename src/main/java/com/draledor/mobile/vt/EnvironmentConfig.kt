/*
 * Resolves the API environment: a value saved in preferences wins; otherwise release builds use
 * PROD and every other build type uses STAGE.
 */
package com.draledor.mobile.vt

import com.draledor.mobile.vt.data.ApiConfig
import com.draledor.mobile.vt.data.AppPreferences
import com.draledor.mobile.vt.data.Environment

class EnvironmentConfig(private val prefs: AppPreferences) : ApiConfig {

    override var environment: Environment
        get() = prefs.getEnvironment() ?: if (BuildConfig.BUILD_TYPE.equals("release")) Environment.PROD else Environment.STAGE
        set(value) = prefs.setEnvironment(value)
}
