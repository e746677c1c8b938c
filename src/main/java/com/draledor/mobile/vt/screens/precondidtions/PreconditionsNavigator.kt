/*
 * Wraps the Cicerone router: back exits this screen, and toDamageFlow replaces it with the
 * add-damage flow.
 */
package com.draledor.mobile.vt.screens.precondidtions

import com.github.terrakok.cicerone.Router
import com.draledor.mobile.vt.navigation.Screens

class PreconditionsNavigator(
    private val screenFactory: Screens,
    private val router: Router
) {
    fun back() {
        router.exit()
    }

    fun toDamageFlow() {
        router.replaceScreen(screenFactory.addDamageFlow(true))
    }
}
