/*
 * Maps DamageReportType keys to mandatory photo id strings and lists extra ids.
 */
package com.draledor.mobile.vt.domain.damagereport

data class PhotoIds(
    override val mandatory: MutableMap<DamageReportType, String> = mutableMapOf(),
    override val additional: MutableList<String> = mutableListOf()
) : DamageReport<String>
