package com.draledor.mobile.vt.domain.damagereport;

import java.util.List;
import java.util.Map;

/**
 * Mandatory entries are keyed by report type, and additional entries form an ordered list.
 */
public interface DamageReport {
    List<? extends Object> getAdditional();

    Map<DamageReportType, ? extends Object> getMandatory();
}
