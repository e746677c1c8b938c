/*
 * Resolves each event's string resource through the held Context when it is tracked, then logs the
 * text at info level under the tag Analytics.
 */
package app.analytics

import android.content.Context
import android.util.Log

/**
 * Records the app's screen and action events. No analytics service is linked into this build, so
 * each event goes to the log under its resolved name.
 */
class AnalyticsTracker(private val context: Context) {

    fun trackEvent(event: ScreenEvent) {
        Log.i("Analytics", context.getString(event.name))
    }
}
