/*
 * Models an operation outcome as success, loading or error, each carrying optional data. Only
 * error adds a cause. toError and toLoading keep the current data while switching state.
 */
package com.draledor.mobile.vt.domain.damagereport

sealed class InteractionResult<R> {

    abstract val data: R?

    fun isSucceed() = this is SuccessResult<*>

    /**
     * The same data travels on and the given cause is attached, for example Success(d).toError(c)
     * gives Error(d, c).
     */
    fun toError(cause: DamageReportItem?) = ErrorResult(data, cause)
    fun toLoading() = LoadingResult(data)

    class SuccessResult<R>(override val data: R?) : InteractionResult<R>()

    class LoadingResult<R>(override val data: R?) : InteractionResult<R>()

    class ErrorResult<R>(
        override val data: R? = null,
        val cause: DamageReportItem? = null
    ) : InteractionResult<R>()
}
