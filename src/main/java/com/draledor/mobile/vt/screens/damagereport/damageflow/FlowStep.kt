/*
 * Defines the damage flow steps, each with an ordering index 0 to 5 matching declaration order.
 */
package com.draledor.mobile.vt.screens.damagereport.damageflow

import com.draledor.mobile.vt.domain.damagereport.DamageReportType

enum class FlowStep (val ordering: Int, val photoType: DamageReportType? = null){
    PICK_PROJECTION(ordering = 0),
    SET_LOCATION(ordering = 1),
    /**
     * Steps from here on carry a photo type; the first two carry none.
     */
    ZOOMED_OUT(ordering = 2, photoType = DamageReportType.DAMAGE_OVERVIEW),
    CLOSE_UP(ordering = 3, photoType = DamageReportType.DAMAGE_DETAIL),
    LICENSE_PLATE(ordering = 4, photoType = DamageReportType.LICENSE_PLATE),
    CONFIRM_DAMAGE(ordering = 5, photoType = DamageReportType.UNKNOWN)
}
