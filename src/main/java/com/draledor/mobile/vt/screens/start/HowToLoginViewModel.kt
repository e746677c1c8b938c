/*
 * Lets the how-to-login screen go back through the router.
 */
package com.draledor.mobile.vt.screens.start

import androidx.lifecycle.ViewModel

class HowToLoginViewModel(private val router: ScreenRouter) : ViewModel() {

    public fun onNavigationIconClick() {
        router.exit()
    }
}
