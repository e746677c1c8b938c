/*
 * Builders for the three InteractionResult states, plus transformData, which maps the carried data
 * through a converter and keeps the state and any error cause.
 */
package com.draledor.mobile.vt.domain.damagereport

internal fun <T> interactorSuccess(data: T?) =
    InteractionResult.SuccessResult(data)

internal fun <T> interactorLoading(data: T?) = InteractionResult.LoadingResult(data)

internal fun <T> interactorError(data: T? = null, cause: DamageReportItem? = null) =
    InteractionResult.ErrorResult(data, cause)

/**
 * Loading and error call the converter only on non-null data, so Error(null, c) becomes
 * Error(null, c) without invoking it. The result's state always matches the input's.
 */
internal inline fun <T, R> InteractionResult<T>.transformData(dataConverter: (T) -> R) =
    when (this) {
        // Success data is converted as is, without a null check
        is InteractionResult.SuccessResult -> interactorSuccess((data as T).let(dataConverter))
        is InteractionResult.LoadingResult -> interactorLoading(data?.let(dataConverter))
        is InteractionResult.ErrorResult -> interactorError(data?.let(dataConverter), cause)
    }
