/*
 * Defines the app's named TextStyle values and a Material Typography, all built from the same
 * small scale of 24, 20, 16, 14 and 12 sp, mostly at W700. Every TextStyle is called with all
 * arguments by position, so a value's meaning comes only from its slot: one is color, two size,
 * three weight, six font family and seventeen line height. Adding or removing a single null shifts
 * every later value into a different parameter. Color.Unspecified in slot one leaves the color to
 * whatever Text or merged style uses it, while red, grey, grey_900 or Color.Black fix it.
 */
@file:JvmName("AppTypography")

package com.draledor.mobile.vt.theme

import androidx.compose.material.Typography
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * Define font style, color and size of Material components
 */

/**
 * The arguments are the 18 TextStyle parameters in order (color, fontSize, fontWeight, ...,
 * lineHeight, textIndent). Unspecified and null are the defaults, so only size and weight are
 * set here.
 */
val bannerContentBig = TextStyle(
            Color.Unspecified,
            24.sp,
            FontWeight.W700,
            null,
            null,
            null,
            null,
            TextUnit.Unspecified,
            null,
            null,
            null,
            Color.Unspecified,
            null,
            null,
            null,
            null,
            TextUnit.Unspecified,
            null
)

/**
 * Size, weight, font family and line height (21) are set. Color stays default.
 */
val copy = TextStyle(
        Color.Unspecified,
        14.sp,
        FontWeight.W400,
        null,
        null,
        FontFamily.SansSerif,
        null,
        TextUnit.Unspecified,
        null,
        null,
        null,
        Color.Unspecified,
        null,
        null,
        null,
        null,
        21.sp,
        null
)

/**
 * Size, weight and font family apply, color stays default.
 */
val copyMedium = TextStyle(
        Color.Unspecified,
        12.sp,
        FontWeight.W400,
        null,
        null,
        FontFamily.Default,
        null,
        TextUnit.Unspecified,
        null,
        null,
        null,
        Color.Unspecified,
        null,
        null,
        null,
        null,
        TextUnit.Unspecified,
        null
)

/**
 * The color (red) is set along with size, weight and family.
 */
val errorSmall = TextStyle(
        red,
        14.sp,
        FontWeight.W700,
        null,
        null,
        FontFamily.SansSerif,
        null,
        TextUnit.Unspecified,
        null,
        null,
        null,
        Color.Unspecified,
        null,
        null,
        null,
        null,
        TextUnit.Unspecified,
        null
)

/**
 * Same 20 sp W700 sans-serif as inputSmall and captionBig, and only the color tells them apart:
 * grey here, grey_900 in captionBig, and unspecified in inputSmall. A hint and input text at equal
 * size therefore differ only by this grey.
 */
val hintMedium = TextStyle(
        grey,
        20.sp,
        FontWeight.W700,
        null,
        null,
        FontFamily.SansSerif,
        null,
        TextUnit.Unspecified,
        null,
        null,
        null,
        Color.Unspecified,
        null,
        null,
        null,
        null,
        TextUnit.Unspecified,
        null
)

/**
 * Fixed black, unlike the grey hintMedium.
 */
val hintSmall = TextStyle(
        Color.Black,
        14.sp,
        FontWeight.W700,
        null,
        null,
        FontFamily.SansSerif,
        null,
        TextUnit.Unspecified,
        null,
        null,
        null,
        Color.Unspecified,
        null,
        null,
        null,
        null,
        TextUnit.Unspecified,
        null
)

/**
 * Fixed grey_900 color, the same RGB that black_alpha_20 uses at 20% alpha. Apart from that color
 * it matches hintMedium, inputSmall and the Typography's button style, all 20 sp W700 sans-serif.
 */
val captionBig = TextStyle(
        grey_900,
        20.sp,
        FontWeight.W700,
        null,
        null,
        FontFamily.SansSerif,
        null,
        TextUnit.Unspecified,
        null,
        null,
        null,
        Color.Unspecified,
        null,
        null,
        null,
        null,
        TextUnit.Unspecified,
        null
)

/**
 * Identical to captionBig except for size, 16 sp against 20 sp, so both share grey_900 and W700.
 * The Typography's subtitle1 is also 16 sp W700 but sets no family and no color.
 */
val captionMedium = TextStyle(
        grey_900,
        16.sp,
        FontWeight.W700,
        null,
        null,
        FontFamily.SansSerif,
        null,
        TextUnit.Unspecified,
        null,
        null,
        null,
        Color.Unspecified,
        null,
        null,
        null,
        null,
        TextUnit.Unspecified,
        null
)

/**
 * Unlike the larger captions, color is left Unspecified, so this 12 sp W700 style takes the
 * surrounding content color rather than grey_900. The Typography's caption is also 12 sp but
 * Normal weight with no family.
 */
val captionSmall = TextStyle(
        Color.Unspecified,
        12.sp,
        FontWeight.W700,
        null,
        null,
        FontFamily.SansSerif,
        null,
        TextUnit.Unspecified,
        null,
        null,
        null,
        Color.Unspecified,
        null,
        null,
        null,
        null,
        TextUnit.Unspecified,
        null
)

/**
 * Same slots as errorSmall and hintSmall, 14 sp W700 sans-serif, except for color: footnote leaves
 * it Unspecified where those fix red and black. The Typography's body2 is also 14 sp W700 but has
 * no family set.
 */
val footnote = TextStyle(
        Color.Unspecified,
        14.sp,
        FontWeight.W700,
        null,
        null,
        FontFamily.SansSerif,
        null,
        TextUnit.Unspecified,
        null,
        null,
        null,
        Color.Unspecified,
        null,
        null,
        null,
        null,
        TextUnit.Unspecified,
        null
)

/**
 * Slot for slot the same as the Typography's button style: 20 sp, W700, sans-serif and unspecified
 * color. The color therefore comes from wherever the style is applied, for example a text field's
 * own color merged over it.
 */
val inputSmall = TextStyle(
            Color.Unspecified,
            20.sp,
            FontWeight.W700,
            null,
            null,
            FontFamily.SansSerif,
            null,
            TextUnit.Unspecified,
            null,
            null,
            null,
            Color.Unspecified,
            null,
            null,
            null,
            null,
            TextUnit.Unspecified,
            null
)

/**
 * Arguments follow Material's order: defaultFontFamily, h1, h2, h3, h4, h5, h6, subtitle1,
 * subtitle2, body1, body2, button, caption, overline. The first four (font family, h1 to h3)
 * keep their defaults. The ten styles are set by name from h4 (30, W600) to overline (12, W500).
 * Only button sets a sans-serif family.
 */
val vansAndTrucksTypography = Typography(
            h4 = TextStyle(
                Color.Unspecified,
                30.sp,
                FontWeight.W600,
                null,
                null,
                null,
                null,
                TextUnit.Unspecified,
                null,
                null,
                null,
                Color.Unspecified,
                null,
                null,
                null,
                null,
                TextUnit.Unspecified,
                null
            ),
            h5 = TextStyle(
                Color.Unspecified,
                24.sp,
                FontWeight.W600,
                null,
                null,
                null,
                null,
                TextUnit.Unspecified,
                null,
                null,
                null,
                Color.Unspecified,
                null,
                null,
                null,
                null,
                TextUnit.Unspecified,
                null
            ),
            h6 = TextStyle(
                Color.Unspecified,
                20.sp,
                FontWeight.W700,
                null,
                null,
                null,
                null,
                TextUnit.Unspecified,
                null,
                null,
                null,
                Color.Unspecified,
                null,
                null,
                null,
                null,
                TextUnit.Unspecified,
                null
            ),
            subtitle1 = TextStyle(
                    Color.Unspecified,
                    16.sp,
                    FontWeight.W700,
                    null,
                    null,
                    null,
                    null,
                    TextUnit.Unspecified,
                    null,
                    null,
                    null,
                    Color.Unspecified,
                    null,
                    null,
                    null,
                    null,
                    TextUnit.Unspecified,
                    null
            ),
            subtitle2 = TextStyle(
                Color.Unspecified,
                14.sp,
                FontWeight.W500,
                null,
                null,
                null,
                null,
                TextUnit.Unspecified,
                null,
                null,
                null,
                Color.Unspecified,
                null,
                null,
                null,
                null,
                TextUnit.Unspecified,
                null
            ),
            body1 = TextStyle(
                Color.Unspecified,
                16.sp,
                FontWeight.Normal,
                null,
                null,
                null,
                null,
                TextUnit.Unspecified,
                null,
                null,
                null,
                Color.Unspecified,
                null,
                null,
                null,
                null,
                TextUnit.Unspecified,
                null
            ),
            body2 = TextStyle(
                Color.Unspecified,
                14.sp,
                FontWeight.W700,
                null,
                null,
                null,
                null,
                TextUnit.Unspecified,
                null,
                null,
                null,
                Color.Unspecified,
                null,
                null,
                null,
                null,
                TextUnit.Unspecified,
                null
            ),
            button = TextStyle(
                Color.Unspecified,
                20.sp,
                FontWeight.W700,
                null,
                null,
                FontFamily.SansSerif,
                null,
                TextUnit.Unspecified,
                null,
                null,
                null,
                Color.Unspecified,
                null,
                null,
                null,
                null,
                TextUnit.Unspecified,
                null
            ),
            caption = TextStyle(
                Color.Unspecified,
                12.sp,
                FontWeight.Normal,
                null,
                null,
                null,
                null,
                TextUnit.Unspecified,
                null,
                null,
                null,
                Color.Unspecified,
                null,
                null,
                null,
                null,
                TextUnit.Unspecified,
                null
            ),
            overline = TextStyle(
                Color.Unspecified,
                12.sp,
                FontWeight.W500,
                null,
                null,
                null,
                null,
                TextUnit.Unspecified,
                null,
                null,
                null,
                Color.Unspecified,
                null,
                null,
                null,
                null,
                TextUnit.Unspecified,
                null
            )
)
