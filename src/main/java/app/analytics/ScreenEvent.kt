package app.analytics

import androidx.annotation.StringRes

/**
 * A screen shown or an action taken, named by a string resource.
 */
data class ScreenEvent(@StringRes val name: Int)
