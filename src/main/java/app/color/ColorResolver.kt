/*
 * Resolves a theme-aware color resource into a Compose Color value.
 */
package app.color

import android.content.Context
import androidx.compose.ui.graphics.Color

internal object ColorResolver {
    fun getColor(context: Context, colorRes: Int): Color = Color(context.resources.getColor(colorRes, context.theme))
}
