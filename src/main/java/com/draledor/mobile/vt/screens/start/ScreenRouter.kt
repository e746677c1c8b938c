/*
 * Wraps the navigation router and exposes only exit, which leaves the current screen.
 */
package com.draledor.mobile.vt.screens.start

import com.github.terrakok.cicerone.Router

class ScreenRouter(private val router: Router) {

    fun exit() {
        router.exit()
    }
}
