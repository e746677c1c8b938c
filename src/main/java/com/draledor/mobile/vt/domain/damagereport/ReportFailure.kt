/*
 * Error cause that pairs the thrown exception with an optional remote repository error.
 */
package com.draledor.mobile.vt.domain.damagereport

import com.draledor.mobile.vt.domain.repository.RepositoryError

internal class ReportFailure(
    val cause: Throwable,
    val remoteError: RepositoryError.RemoteError? = null
) : DamageReportItem
