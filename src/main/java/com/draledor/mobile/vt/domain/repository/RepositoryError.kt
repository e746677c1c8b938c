/*
 * Models the error detail a repository attaches to a failed result.
 */
package com.draledor.mobile.vt.domain.repository

sealed class RepositoryError {

    /**
     * Every field is nullable, so any remote detail may be missing.
     */
    data class RemoteError(
        val code: String? = null,
        val message: String? = null,
        val retriable: Boolean? = null,
        val httpStatus: Int? = null
    ) : RepositoryError()

    object UnknownError : RepositoryError()

}
