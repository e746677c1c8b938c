package com.draledor.mobile.vt.screens.damagedetails

import com.github.terrakok.cicerone.Router
import com.draledor.mobile.vt.navigation.Screens

class DamageDetailsNavigator(
    private val screenFactory: Screens,
    private val router: Router,
) {
    /**
     * Leaves this screen through the router and returns to the previous one.
     */
    fun back() {
        router.exit()
    }

    fun openImage(image: Any?) {
        // Keep the current container's screens when opening the preview.
        router.navigateTo(screenFactory.imagePreview(image))
    }
}
