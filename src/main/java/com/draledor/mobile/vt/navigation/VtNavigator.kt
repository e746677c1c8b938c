/*
 * Extends Cicerone's AppNavigator so that a command batch throwing IllegalStateException is logged
 * and retried once on the main looper. It also exposes the key of the top local stack entry.
 */
package com.draledor.mobile.vt.navigation

import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.github.terrakok.cicerone.Command
import com.github.terrakok.cicerone.androidx.AppNavigator

class VtNavigator(activity: FragmentActivity, containerId: Int) : AppNavigator(activity, containerId) {

    private val handler = Handler(Looper.getMainLooper())

    override fun applyCommands(commands: Array<out Command>) {
        try {
            super.applyCommands(commands)
        } catch (e: IllegalStateException) {
            Log.e("VTNavigator", "Could not execute navigation commands: $e")
            // Retry once on the main looper
            handler.post {
                // This retry has no catch block of its own, so a second IllegalStateException
                // propagates from the posted runnable.
                super.applyCommands(commands)
            }
        }
    }

    /**
     * Returns null when the local stack is empty, so isOnTop then returns false for any screen
     * key.
     */
    fun lastScreenKey() = localStackCopy.lastOrNull()
}
