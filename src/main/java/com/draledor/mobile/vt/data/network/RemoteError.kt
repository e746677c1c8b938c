package com.draledor.mobile.vt.data.network

import com.draledor.mobile.vt.domain.repository.RepositoryError
import json.JsonName

data class RemoteError(
        val httpStatusCode: Int? = null,
        @JsonName("errorCode") val code: String? = null,
        @JsonName("message") val message: String? = null,
        @JsonName("retriable") val retriable: Boolean? = null
) {

    /**
     * The status code moves from first to last position here.
     */
    fun toDomain() =
            RepositoryError.RemoteError(code, message, retriable, httpStatusCode)
}
