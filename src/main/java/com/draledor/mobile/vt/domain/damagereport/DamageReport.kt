/*
 * Report entries as a type-keyed map plus an ordered list; any entry may be null.
 */
package com.draledor.mobile.vt.domain.damagereport

/**
 * Mandatory entries are keyed by report type, and additional entries form an ordered list.
 */
interface DamageReport<T> {
    val additional: List<T?>

    val mandatory: Map<DamageReportType, T?>
}
