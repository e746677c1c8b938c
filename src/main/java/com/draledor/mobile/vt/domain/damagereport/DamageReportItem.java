/*
 * Marker interface with no members; implementers share only this type.
 */
package com.draledor.mobile.vt.domain.damagereport;

public interface DamageReportItem {

}
