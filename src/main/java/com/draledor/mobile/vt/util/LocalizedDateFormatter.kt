/*
 * Formats a date as short weekday, day.month.year and 24-hour time, with the parts split by a bar.
 */
package com.draledor.mobile.vt.util

import androidx.compose.runtime.Immutable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Immutable
object LocalizedDateFormatter {
    /**
     * Built anew on each call, so each format reads the current default locale and no formatter
     * instance is shared.
     */
    private fun getDateTimeFormatter() = SimpleDateFormat(
        "EE dd.MM.yyyy | HH:mm", Locale.getDefault()
    )

    fun getDisplayLocalizedDateTime(dateTime: Date): String = getDateTimeFormatter().format(dateTime)
}
