package com.draledor.mobile.vt.theme;

import androidx.compose.material.Typography;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.text.TextStyle;

import b1.t_2;

import x0.e_2;
import x0.j_2;

/**
 * Define font style, color and size of Material components
 */
public final class AppTypography {
    /**
     * The int before the final null is a bitmask over the 18 TextStyle parameters. A set bit makes
     * that parameter take its default and ignores the value passed there. 262137 is 0x3FFF9: only
     * bits 1 and 2 are clear, so only size and weight are used. The leading 0L color is ignored.
     * Changing an argument without clearing its bit has no effect.
     */
    private static final TextStyle bannerContentBig = new TextStyle(
            0L,
            t_2.getSp(24),
            j_2.Companion.getW700(),
            null,
            null,
            null,
            null,
            0L,
            null,
            null,
            null,
            0L,
            null,
            null,
            null,
            null,
            0L,
            null,
            262137,
            null
    );

    /**
     * 196569 clears bits 1, 2, 5 and 16, so size, weight, font family and line height (21) are
     * used. Color stays default.
     */
    private static final TextStyle copy = new TextStyle(
        0L,
        t_2.getSp(14),
        j_2.Companion.getW400(),
        null,
        null,
        e_2.Companion.getSansSerif(),
        null,
        0L,
        null,
        null,
        null,
        0L,
        null,
        null,
        null,
        null,
        t_2.getSp(21),
        null,
        196569,
        null
    );

    /**
     * 262105 clears bits 1, 2 and 5: size, weight and font family apply, color stays default.
     */
    private static final TextStyle copyMedium = new TextStyle(
        0L,
        t_2.getSp(12),
        j_2.Companion.getW400(),
        null,
        null,
        e_2.Companion.getDefault(),
        null,
        0L,
        null,
        null,
        null,
        0L,
        null,
        null,
        null,
        null,
        0L,
        null,
        262105,
        null
    );

    /**
     * 262104 also clears bit 0, so the color argument (red) is used along with size, weight and
     * family.
     */
    private static final TextStyle errorSmall = new TextStyle(
        AppColors.getRed(),
        t_2.getSp(14),
        j_2.Companion.getW700(),
        null,
        null,
        e_2.Companion.getSansSerif(),
        null,
        0L,
        null,
        null,
        null,
        0L,
        null,
        null,
        null,
        null,
        0L,
        null,
        262104,
        null
    );

    private static final TextStyle hintMedium = new TextStyle(
        AppColors.getGrey(),
        t_2.getSp(20),
        j_2.Companion.getW700(),
        null,
        null,
        e_2.Companion.getSansSerif(),
        null,
        0L,
        null,
        null,
        null,
        0L,
        null,
        null,
        null,
        null,
        0L,
        null,
        262104,
        null
    );

    /**
     * Fixed black, unlike the grey hintMedium; the same 262104 mask applies the color.
     */
    private static final TextStyle hintSmall = new TextStyle(
        Color.Companion.getBlack_0d7_KjU(),
        t_2.getSp(14),
        j_2.Companion.getW700(),
        null,
        null,
        e_2.Companion.getSansSerif(),
        null,
        0L,
        null,
        null,
        null,
        0L,
        null,
        null,
        null,
        null,
        0L,
        null,
        262104,
        null
    );

    private static final TextStyle captionBig = new TextStyle(
        AppColors.getGrey_900(),
        t_2.getSp(20),
        j_2.Companion.getW700(),
        null,
        null,
        e_2.Companion.getSansSerif(),
        null,
        0L,
        null,
        null,
        null,
        0L,
        null,
        null,
        null,
        null,
        0L,
        null,
        262104,
        null
    );

    private static final TextStyle captionMedium = new TextStyle(
        AppColors.getGrey_900(),
        t_2.getSp(16),
        j_2.Companion.getW700(),
        null,
        null,
        e_2.Companion.getSansSerif(),
        null,
        0L,
        null,
        null,
        null,
        0L,
        null,
        null,
        null,
        null,
        0L,
        null,
        262104,
        null
    );

    private static final TextStyle captionSmall = new TextStyle(
        0L,
        t_2.getSp(12),
        j_2.Companion.getW700(),
        null,
        null,
        e_2.Companion.getSansSerif(),
        null,
        0L,
        null,
        null,
        null,
        0L,
        null,
        null,
        null,
        null,
        0L,
        null,
        262105,
        null
    );

    private static final TextStyle footnote = new TextStyle(
        0L,
        t_2.getSp(14),
        j_2.Companion.getW700(),
        null,
        null,
        e_2.Companion.getSansSerif(),
        null,
        0L,
        null,
        null,
        null,
        0L,
        null,
        null,
        null,
        null,
        0L,
        null,
        262105,
        null
    );

    private static final TextStyle inputSmall = new TextStyle(
            0L,
            t_2.getSp(20),
            j_2.Companion.getW700(),
            null,
            null,
            e_2.Companion.getSansSerif(),
            null,
            0L,
            null,
            null,
            null,
            0L,
            null,
            null,
            null,
            null,
            0L,
            null,
            262105,
            null
    );

    /**
     * Arguments follow Material's order: defaultFontFamily, h1, h2, h3, h4, h5, h6, subtitle1,
     * subtitle2, body1, body2, button, caption, overline. Mask 15 sets bits 0 to 3, so the four
     * leading nulls fall back to defaults (font family, h1 to h3). The ten styles map in order
     * from h4 (30, W600) to overline (12, W500). Only button sets a sans-serif family, via mask
     * 262105. Adding or removing a style shifts every later slot.
     */
    private static final Typography VansAndTrucksTypography = new Typography(
            null,
            null,
            null,
            null,
            new TextStyle(
                0L,
                t_2.getSp(30),
                j_2.Companion.getW600(),
                null,
                null,
                null,
                null,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                null,
                null,
                0L,
                null,
                262137,
                null
            ),
            new TextStyle(
                0L,
                t_2.getSp(24),
                j_2.Companion.getW600(),
                null,
                null,
                null,
                null,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                null,
                null,
                0L,
                null,
                262137,
                null
            ),
            new TextStyle(
                0L,
                t_2.getSp(20),
                j_2.Companion.getW700(),
                null,
                null,
                null,
                null,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                null,
                null,
                0L,
                null,
                262137,
                null
            ),
            new TextStyle(
                    0L,
                    t_2.getSp(16),
                    j_2.Companion.getW700(),
                    null,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    262137,
                    null
            ),
            new TextStyle(
                0L,
                t_2.getSp(14),
                j_2.Companion.getW500(),
                null,
                null,
                null,
                null,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                null,
                null,
                0L,
                null,
                262137,
                null
            ),
            new TextStyle(
                0L,
                t_2.getSp(16),
                j_2.Companion.getNormal(),
                null,
                null,
                null,
                null,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                null,
                null,
                0L,
                null,
                262137,
                null
            ),
            new TextStyle(
                0L,
                t_2.getSp(14),
                j_2.Companion.getW700(),
                null,
                null,
                null,
                null,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                null,
                null,
                0L,
                null,
                262137,
                null
            ),
            new TextStyle(
                0L,
                t_2.getSp(20),
                j_2.Companion.getW700(),
                null,
                null,
                e_2.Companion.getSansSerif(),
                null,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                null,
                null,
                0L,
                null,
                262105,
                null
            ),
            new TextStyle(
                0L,
                t_2.getSp(12),
                j_2.Companion.getNormal(),
                null,
                null,
                null,
                null,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                null,
                null,
                0L,
                null,
                262137,
                null
            ),
            new TextStyle(
                0L,
                t_2.getSp(12),
                j_2.Companion.getW500(),
                null,
                null,
                null,
                null,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                null,
                null,
                0L,
                null,
                262137,
                null
            ),
        15,
        null
    );

    public static final TextStyle getBannerContentBig() {
        return bannerContentBig;
    }

    public static final TextStyle getCopy() {
        return copy;
    }

    public static final TextStyle getCopyMedium() {
        return copyMedium;
    }

    public static final TextStyle getErrorSmall() {
        return errorSmall;
    }

    public static final TextStyle getHintMedium() {
        return hintMedium;
    }

    public static final TextStyle getHintSmall() {
        return hintSmall;
    }

    public static final TextStyle getCaptionBig() {
        return captionBig;
    }

    public static final TextStyle getCaptionMedium() {
        return captionMedium;
    }

    public static final TextStyle getCaptionSmall() {
        return captionSmall;
    }

    public static final TextStyle getFootnote() {
        return footnote;
    }

    public static final TextStyle getInputSmall() {
        return inputSmall;
    }

    public static final Typography getVansAndTrucksTypography() {
        return VansAndTrucksTypography;
    }
}
