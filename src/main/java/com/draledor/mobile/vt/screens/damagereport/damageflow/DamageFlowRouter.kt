/*
 * Gives the damage flow named navigation steps on top of a Cicerone Router: back and
 * toDamagePreview both exit the current screen, openImage pushes an image preview, and
 * toReportSummary replaces the current screen with the report preview.
 */
package com.draledor.mobile.vt.screens.damagereport.damageflow

import com.github.terrakok.cicerone.Router
import com.draledor.mobile.vt.navigation.Screens

class DamageFlowRouter(
    private val screenFactory: Screens,
    private val router: Router
) {
    fun back() {
        router.exit()
    }

    fun openImage(imageModel: Any?) {
        router.navigateTo(screenFactory.imagePreview(imageModel))
    }

    fun toReportSummary() {
        router.replaceScreen(screenFactory.damageReportPreview())
    }

    fun toDamagePreview() {
        router.exit()
    }
}
