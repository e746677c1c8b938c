/*
 * Passes the login and password extras from both the launch intent and later intents to the view
 * model, and keeps its navigator on the holder only while resumed.
 */
package com.draledor.mobile.vt

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.draledor.mobile.vt.navigation.TopAwareNavigatorHolder
import com.draledor.mobile.vt.navigation.VtNavigator

/**
 * The app's only activity: hosts every screen in one fragment container and signs in with the
 * credentials it is started with (extras "login" and "password").
 */
class MainActivity : InjectableActivity(R.layout.activity_main) {

    /**
     * Must be set before onResumeFragments; reading it unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var navigatorHolder: TopAwareNavigatorHolder

    private val navigator by lazy { VtNavigator(this, R.id.container) }

    // Created through the Hilt factory; its creation starts the routing by sign-in state.
    private val viewModel: MainActivityViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onCredentials(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        onCredentials(intent)
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        // Removed again in onPause, so navigation commands reach this activity only while it is
        // resumed.
        navigatorHolder.setNavigator(navigator)
    }

    override fun onPause() {
        navigatorHolder.removeNavigator()
        super.onPause()
    }

    /**
     * A missing extra arrives as null.
     */
    private fun onCredentials(intent: Intent) =
        viewModel.onNewCredentials(intent.getStringExtra("login"), intent.getStringExtra("password"))
}
