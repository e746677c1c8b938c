/*
 * Turns Retrofit responses into RepositoryResult values. On success, the body (or a given
 * fallback) goes through a data converter into Success. On failure, Moshi parses the error body
 * into a RemoteError that is tagged with the HTTP status and passed to an error converter, which
 * by default gives a Failure. The two thinner overloads only supply default converters to
 * toRepositoryResultWithConverters.
 */
package com.draledor.mobile.vt.data.util

import com.draledor.mobile.vt.data.network.RemoteError
import com.draledor.mobile.vt.domain.repository.RepositoryResult
import com.squareup.moshi.Moshi
import retrofit2.Response
import java.io.IOException

internal fun String.parseError(errorParser: Moshi): RemoteError {
    val cachedAdapter = errorParser.adapter(RemoteError::class.java)
    // Moshi returns null for a JSON literal null, and requireNotNull then throws instead of
    // handing back a null error.
    return requireNotNull(cachedAdapter.fromJson(this))
}

internal fun Response<*>.parseError(errorParser: Moshi): RemoteError {
    // A failed response with no error body throws here, so the caller must catch it.
    val errorJson = errorBody()?.string() ?: throw IllegalStateException("Empty error body")
    return errorJson.parseError(errorParser = errorParser)
        .copy(httpStatusCode = code())
}

internal fun <T : Any> Response<T>.requireBody(
    fallback: T? = null
): T = body() ?: fallback ?: throw IllegalStateException("Empty body")

/**
 * The Failure holds an IOException with the server message plus the domain form of the error.
 */
internal fun <T> RemoteError.toRepositoryResult(): RepositoryResult.Failure<T> =
    RepositoryResult.Failure(IOException("Server error: $message"), toDomain())

internal fun <T : Any> Response<T>.toRepositoryResult(
    moshi: Moshi,
    fallback: T? = null
): RepositoryResult<T> {
    return toRepositoryResultConvertedData(moshi = moshi, fallback = fallback) { it }
}

internal fun <T : Any, R> Response<T>.toRepositoryResultConvertedData(
    moshi: Moshi,
    fallback: T? = null,
    converter: (T) -> R
): RepositoryResult<R> {
    return toRepositoryResultWithConverters(
        moshi = moshi,
        fallback = fallback,
        dataConverter = converter
    )
}

internal fun <T : Any, R> Response<T>.toRepositoryResultWithConverters(
    moshi: Moshi,
    fallback: T? = null,
    dataConverter: (T) -> R,
    errorConverter: (error: RemoteError) -> RepositoryResult<R> = { error ->
        error.toRepositoryResult()
    }
): RepositoryResult<R> {
    return if (isSuccessful) {
        // A successful response with no body and no fallback throws from requireBody instead of
        // giving Success.
        RepositoryResult.Success(requireBody(fallback = fallback).let {
            dataConverter(it)
        })
    } else {
        val remoteError = parseError(errorParser = moshi)
        remoteError.let(errorConverter)
    }
}
