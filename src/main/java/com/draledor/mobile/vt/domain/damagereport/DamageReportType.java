/*
 * Four damage report categories, one of them an UNKNOWN value.
 */
package com.draledor.mobile.vt.domain.damagereport;

public enum DamageReportType {
    DAMAGE_OVERVIEW,
    DAMAGE_DETAIL,
    LICENSE_PLATE,
    UNKNOWN
}
