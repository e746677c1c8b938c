/*
 * back() leaves the current screen through the Cicerone router.
 */
package com.draledor.mobile.vt.screens.profile

import com.github.terrakok.cicerone.Router

class ProfileRouter(private val router: Router) {
    fun back() {
        router.exit()
    }
}
