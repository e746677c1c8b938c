package com.draledor.mobile.vt.screens.damagepreview;

import com.draledor.mobile.vt.domain.damage.Damage;
import com.draledor.mobile.vt.domain.vehicle.VehicleSide;

/**
 * Utilities functions and constants for damage preview flow.
 */

public final class DamagePreviewUtils {

    /**
     * Company id for UK.
     */
    public static final int VEHICLE_COMPANY_UK = 42;

    /**
     * Key to save flow source.
     */
    private static final String DAMAGES_FLOW_SOURCE_KEY = "DAMAGES_FLOW_SOURCE_KEY";

    /**
     * Indicates if current damage has no usable vehicle side: the side is missing, UNKNOWN,
     * INTERIOR or UNDER_BODY, or a segment is missing or zero.
     *
     * @param damage - damage.
     * @return - true if damage is UNKNOWN.
     */
    public static boolean isUnknownDamage(Damage damage) {
        // A null damage gives a null projection, so the method returns true instead of throwing.
        VehicleSide projection = damage == null ? null : damage.getProjection();
        // The segment null checks must stay before the zero checks, because comparing a null boxed
        // segment with 0 unboxes it and throws NullPointerException.
        return projection == null
            || projection == VehicleSide.UNKNOWN
            || projection == VehicleSide.INTERIOR
            || projection == VehicleSide.UNDER_BODY
            || damage.getSegmentX() == null
            || damage.getSegmentY() == null
            || damage.getSegmentX() == 0
            || damage.getSegmentY() == 0;
    }
}
