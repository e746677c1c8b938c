/*
 * Wraps the outcome of a data source access as either the data or a thrown exception.
 */
package com.draledor.mobile.vt.domain.repository

/**
 * Represents data source access operation result
 */
sealed class RepositoryResult<RESULT> {
    class Success<RESULT>(
        val data: RESULT
    ) : RepositoryResult<RESULT>()

    /**
     * The error is optional; a missing one still keeps the exception.
     */
    class Failure<RESULT>(
        val exception: Throwable,
        val error: RepositoryError? = null
    ) : RepositoryResult<RESULT>()
}
