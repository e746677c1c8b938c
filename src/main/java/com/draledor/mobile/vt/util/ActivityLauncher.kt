package com.draledor.mobile.vt.util

import android.util.Log
import androidx.activity.result.ActivityResultLauncher

/**
 * Invokes [ActivityResultLauncher.launch] but catches all exceptions.
 *
 * @param input The forwarding parameter, see [ActivityResultLauncher.launch].
 * @param onError Additional error handling if needed.
 */
fun <I> ActivityResultLauncher<I>.launchSafely(
    input: I,
    onError: ((Throwable) -> Unit)? = null,
) {
    try {
        // Call launch directly.
        launch(input)
    } catch (t: Throwable) {
        // Only the input is logged; the throwable reaches callers solely through onError.
        Log.e("ActivityResultLauncher", "Could not start activity for $input")
        onError?.invoke(t)
    }
}
