package com.draledor.mobile.vt.screens.damagereport.preview

import com.github.terrakok.cicerone.Router
import com.draledor.mobile.vt.navigation.Screens

class DamageReportPreviewRouter(
    private val screenFactory: Screens,
    private val router: Router
) {
    fun toDamageReportFlow() {
        router.navigateTo(screenFactory.addDamageFlow(false))

    }

    fun back() {
        router.exit()
    }

    fun openImage(image: Any?) {
        // The image preview screen has clearContainer = false, which keeps this screen in the
        // container beneath the image preview.
        router.navigateTo(screenFactory.imagePreview(image))
    }
}
