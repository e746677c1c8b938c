package com.draledor.mobile.vt.theme;

import androidx.compose.ui.graphics.ColorKt;

/**
 * Contains the colors used by the app's theme
 */
public final class AppColors {
    /**
     * Each value is ARGB with alpha first. 0xFF means fully opaque.
     */
    private static final long White = ColorKt.Color(0xFFFFFFFFL);
    private static final long Grey = ColorKt.Color(0xFF8A8A8AL);
    private static final long Grey_100 = ColorKt.Color(0xFFD8D8D8L);
    private static final long Grey_900 = ColorKt.Color(0xFF191919L);
    private static final long Orange = ColorKt.Color(0xFFFF5F00L);
    private static final long Red = ColorKt.Color(0xFFD32F2FL);
    /**
     * Same RGB as Grey_900 with alpha 0x33, that is 51/255, about 20% opacity.
     */
    private static final long Black_alpha_20 = ColorKt.Color(0x33191919);

    public static final long getBlack_alpha_20() {
        return Black_alpha_20;
    }

    public static final long getGrey_100() {
        return Grey_100;
    }

    public static final long getGrey_900() {
        return Grey_900;
    }

    public static final long getRed() {
        return Red;
    }

    public static final long getOrange() {
        return Orange;
    }

    public static final long getWhite() {
        return White;
    }

    public static final long getGrey() {
        return Grey;
    }
}
