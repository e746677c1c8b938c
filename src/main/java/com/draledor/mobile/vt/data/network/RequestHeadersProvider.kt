package com.draledor.mobile.vt.data.network

import java.util.Locale

class RequestHeadersProvider(
    private val platformCode: String,
    private val applicationCode: String,
    private val buildConfig: String,
    private val versionName: String
) : RequestHeaders {

    override fun authorization(accessToken: String) =
        HeaderItem("Authorization", "Bearer $accessToken")

    override fun getAcceptLanguage(): HeaderItem {
            // This is read on every access so locale changes apply to the next request.
            // toLanguageTag gives language tags like "en-US".
            val localeString = Locale.getDefault().toLanguageTag()
            return HeaderItem("Accept-Language", localeString)
        }

    override fun getContentType() =
        HeaderItem("Content-Type", "application/json")

    /**
     * The five fields are joined with semicolons and no escaping.
     */
    override fun getUserAgent() =
        HeaderItem(
            "User-Agent",
            "Android;$platformCode;$applicationCode;$buildConfig;$versionName"
        )
}
