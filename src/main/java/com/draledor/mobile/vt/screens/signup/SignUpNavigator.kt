/*
 * Leaves the sign-up flow by calling the Cicerone router's exit.
 */
package com.draledor.mobile.vt.screens.signup

import com.github.terrakok.cicerone.Router

class SignUpNavigator(
    private val router: Router
) {

    fun back() = router.exit()
}
