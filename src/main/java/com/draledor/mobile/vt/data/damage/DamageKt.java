package com.draledor.mobile.vt.data.damage;

public final class DamageKt {
    // A damage without a coordinate, or with a zero x or y, counts as unknown.
    public static final boolean isUnknownDamage(Damage damage) {
        // A null damage also counts as unknown, and getCoordinate is never called on it. For
        // example, a coordinate of (0, 5) is unknown, while (3, 5) is not.
        return (damage == null ? null : damage.getCoordinate()) == null
                || damage.getCoordinate().getX() == 0
                || damage.getCoordinate().getY() == 0;
    }
}
