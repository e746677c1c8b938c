package com.draledor.mobile.vt

import org.junit.Test
import stubs.host.AppHost

class DamageReportTest : AppTest() {

    fun dump() {
        fun walk(v: android.view.View) {
            if (v is androidx.compose.ui.platform.ComposeView) {
                val root = (v.getChildAt(0) as androidx.compose.ui.platform.ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode
                fun n(x: androidx.compose.ui.semantics.SemanticsNode, d: Int) {
                    println("DUMP " + " ".repeat(d) + x.boundsInRoot + " " + x.config)
                    x.children.forEach { n(it, d + 1) }
                }
                n(root, 0)
            }
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        AppHost.roots().forEach { println("ROOT $it ${it.width}x${it.height}"); walk(it) }
    }

    private fun openDamages() {
        signIn(DRIVER, DRIVER_PASSWORD, "Find vehicle")
        AppHost.waitForText("Confirm and continue")
        AppHost.click("Confirm and continue")
        AppHost.waitForText("Damages")
        AppHost.click("Damages")
        AppHost.waitForText("Report damage")
    }

    @Test
    fun preview() {
        openDamages()
        println("SCREEN " + AppHost.texts())
        AppHost.click("List")
        AppHost.idle(1000)
        println("SCREEN " + AppHost.texts())
        val v = activity.window.decorView
        val bm = android.graphics.Bitmap.createBitmap(v.width, v.height, android.graphics.Bitmap.Config.ARGB_8888)
        v.draw(android.graphics.Canvas(bm))
        AppHost.idle(300)
        println("SCREEN after draw " + AppHost.texts())
        v.requestLayout()
        AppHost.idle(300)
        println("SCREEN after layout " + AppHost.texts())
        println("SCREEN " + AppHost.texts())
    }
}
