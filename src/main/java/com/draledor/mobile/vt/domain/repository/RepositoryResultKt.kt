/*
 * Converts repository results into interaction results and reads remote error details back out.
 * Both conversion overloads delegate to the converter-taking one, and the two getters inspect the
 * ReportFailure cause of an error result.
 */
package com.draledor.mobile.vt.domain.repository

import com.draledor.mobile.vt.domain.damagereport.InteractionResult
import com.draledor.mobile.vt.domain.damagereport.ReportFailure
import com.draledor.mobile.vt.domain.damagereport.interactorError
import com.draledor.mobile.vt.domain.damagereport.interactorSuccess
import com.draledor.mobile.vt.domain.damagereport.transformData

/**
 * The lambda ignores its input, so the data type becomes Unit.
 */
fun <T> RepositoryResult<out T>.toInteractorResultSuppressData(): InteractionResult<Unit> {
    return this.toInteractorResult({})
}

fun <T, R> RepositoryResult<out T>.toInteractorResult(
    dataConverter: (T) -> R,
    failureData: T? = null
): InteractionResult<R> {
    val interactionResult: InteractionResult<T> = when (this) {
        is RepositoryResult.Success -> {
            interactorSuccess(this.data)
        }
        is RepositoryResult.Failure -> {
            // Only a RemoteError reaches ReportFailure; with a null error even the exception is
            // left out.
            when (this.error) {
                RepositoryError.UnknownError -> {
                    interactorError(failureData, ReportFailure(this.exception))
                }
                is RepositoryError.RemoteError -> {
                    interactorError(failureData, ReportFailure(this.exception, this.error))
                }
                null -> {
                    interactorError(failureData)
                }
            }
        }
    }
    // The converter runs after the split, so failureData has the source type T.
    return interactionResult.transformData(dataConverter)
}

fun <T> RepositoryResult<out T>.toInteractorResult(
    failureData: T? = null
): InteractionResult<T> {
    return this.toInteractorResult({ it }, failureData)
}

/**
 * Returns an empty string, never null, when no code is found.
 */
fun <T> getErrorCode(result: InteractionResult<T>): String {
    if (result is InteractionResult.ErrorResult<T> && result.cause is ReportFailure) {
        return result.cause.remoteError?.code ?: ""
    }
    return ""
}

/**
 * Gives -1 when there is no ReportFailure cause, but null when that failure lacks a remote status.
 */
fun <T> getErrorResponseStatus(result: InteractionResult<T>): Int? {
    if (result is InteractionResult.ErrorResult<T> && result.cause is ReportFailure) {
        return result.cause.remoteError?.httpStatus
    }
    // no report failure available
    return -1
}
