package com.draledor.mobile.vt.data.damage;

public final class DamageKt {
    // A damage without a coordinate, or with a zero x or y, counts as unknown.
    public static final boolean isUnknownDamage(Damage $this$isUnknownDamage) {
        // A null damage also counts as unknown, and getCoordinate is never called on it. For
        // example, a coordinate of (0, 5) is unknown, while (3, 5) is not.
        return ($this$isUnknownDamage == null ? null : $this$isUnknownDamage.getCoordinate()) == null
                || $this$isUnknownDamage.getCoordinate().getX() == 0
                || $this$isUnknownDamage.getCoordinate().getY() == 0;
    }
}
