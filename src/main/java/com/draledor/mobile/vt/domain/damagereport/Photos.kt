/*
 * Same shape as PhotoIds but holds files. Mandatory and additional entries may be null.
 */
package com.draledor.mobile.vt.domain.damagereport

import java.io.File

data class Photos(
    override val mandatory: MutableMap<DamageReportType, File?> = mutableMapOf(),
    override val additional: MutableList<File?> = mutableListOf()
) : DamageReport<File>
