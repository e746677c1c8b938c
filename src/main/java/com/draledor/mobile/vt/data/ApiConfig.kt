package com.draledor.mobile.vt.data

interface ApiConfig {
    var environment: Environment

    fun getBaseUrl(): String {
        // Local runs and tests point the app at the stand-in backend (stubs/server) with this property.
        System.getProperty("vt.api.baseUrl")?.let { return it }
        // The property is read once into a local. The when is exhaustive, so a new Environment
        // constant needs its own URL.
        val environment = this.environment

        return when (environment) {
            Environment.DEV -> "https://api-dev.vehicles.example/v1/b2b-fleet-management/"
            Environment.STAGE -> "https://api-stage.vehicles.example/v1/b2b-fleet-management/"
            Environment.PROD -> "https://api.vehicles.example/v1/b2b-fleet-management/"
        }
    }

}
