package com.draledor.mobile.vt.util

import android.content.Context
import androidx.compose.runtime.Immutable
import com.draledor.mobile.vt.R

@Immutable
object ErrorMessageProvider {
    /**
     * Every error code currently maps to the same default description.
     */
    fun getErrorMessage(context: Context, errorCode: String): String {
        // TODO: use the error code to get a localized string
        return context.getString(R.string.default_error_description)
    }
}
