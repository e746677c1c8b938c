/*
 * Builds link text that is styled over its whole length. The text can be upper-cased and tagged
 * with a URL annotation for click handling.
 */
package com.draledor.mobile.vt.util

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.draledor.mobile.vt.R

@Composable
internal fun makeLink(
    label: String,
    labelLink: String? = null,
    isUppercased: Boolean = true,
    style: TextStyle = TextStyle(
        color = colorResource(R.color.text_color_link_selector),
        fontSize = 14.sp,
        fontWeight = FontWeight.W700,
        fontFamily = FontFamily.SansSerif
    )
): AnnotatedString {
    return buildAnnotatedString {
        val upperCased = if (isUppercased) label.uppercase() else label
        // indexOf of the first character always yields 0, so the span covers the whole string. An
        // empty label throws here.
        val linkStart = upperCased.indexOf(upperCased[0])
        val linkEnd = upperCased.length
        append(upperCased)
        addStyle(style.toSpanStyle(), linkStart, linkEnd)
        labelLink?.let {
            // The annotation is tagged "URL" and covers the same range, so a click handler can
            // find the URL by character offset. A null link adds no annotation.
            addStringAnnotation("URL", labelLink, linkStart, linkEnd)
        }
    }
}
