/*
 * Holds an error body returned by the server, with JSON fields mapped by Moshi, plus the HTTP
 * status code.
 */
package com.draledor.mobile.vt.data.network

import com.draledor.mobile.vt.domain.repository.RepositoryError
import com.squareup.moshi.Json

data class RemoteError(
        val httpStatusCode: Int? = null,
        @Json(name = "errorCode") val code: String? = null,
        @Json(name = "message") val message: String? = null,
        @Json(name = "retriable") val retriable: Boolean? = null
) {

    /**
     * The status code moves to the last argument of the domain error.
     */
    fun toDomain() =
            RepositoryError.RemoteError(code, message, retriable, httpStatusCode)
}
