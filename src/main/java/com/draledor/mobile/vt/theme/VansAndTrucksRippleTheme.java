package com.draledor.mobile.vt.theme;

import androidx.compose.material.MaterialTheme;
import androidx.compose.material.ripple.RippleAlpha;
import androidx.compose.material.ripple.RippleTheme;
import androidx.compose.runtime.Composer;

/**
 *  Ripple theme based on the colors of the Material theme
 */
public final class VansAndTrucksRippleTheme implements RippleTheme {
    /**
     * Single shared instance; the constructor is private.
     */
    public static final VansAndTrucksRippleTheme INSTANCE = new VansAndTrucksRippleTheme();
    public static final int $stable = 0;

    private VansAndTrucksRippleTheme() {
    }

    @Override
    public long defaultColor_WaAFU9c(Composer composer, int changed) {
        // Group keys must be distinct per call site and each start must be matched by
        // endReplaceableGroup before returning.
        composer.startReplaceableGroup(-1370788823);
        // Derived from the theme's primary color; true selects the light-theme rule regardless of
        // the actual theme.
        long color = RippleTheme.Companion.defaultRippleColor_5vOe2sY(
                MaterialTheme.INSTANCE.getColors(composer, 8).getPrimary_0d7_KjU(), true);
        composer.endReplaceableGroup();
        return color;
    }

    @Override
    public RippleAlpha rippleAlpha(Composer composer, int changed) {
        composer.startReplaceableGroup(-463237984);
        // Alpha uses onPrimary, not primary, also with the light-theme rule fixed to true.
        RippleAlpha alpha = RippleTheme.Companion.defaultRippleAlpha_DxMtmZc(
                MaterialTheme.INSTANCE.getColors(composer, 8).getOnPrimary_0d7_KjU(), true);
        composer.endReplaceableGroup();
        return alpha;
    }
}
