package com.draledor.mobile.vt

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import org.junit.Test
import stubs.host.AppHost

class RentFlowTest : AppTest() {

    private fun desc(v: View): Sequence<View> = sequence { yield(v); if (v is ViewGroup) for (i in 0 until v.childCount) yieldAll(desc(v.getChildAt(i))) }
    private fun dump(n: SemanticsNode, d: Int = 0) {
        println("  ".repeat(d) + n.boundsInRoot + " " + n.config.toString().take(200))
        n.children.forEach { dump(it, d + 1) }
    }
    private fun dumpAll() {
        AppHost.roots().forEach { r -> println("ROOT ${r.width}x${r.height}"); desc(r).filterIsInstance<ComposeView>().forEach { cv ->
            println("CV ${cv.width}x${cv.height}")
            (cv.getChildAt(0) as? ViewRootForTest)?.semanticsOwner?.unmergedRootSemanticsNode?.let { dump(it) } } }
    }

    private fun lnode(n: Any, d: Int) {
        val c = n.javaClass
        val w = c.getMethod("getWidth").invoke(n); val h = c.getMethod("getHeight").invoke(n)
        val placed = c.getMethod("isPlaced").invoke(n)
        val mod = c.getMethod("getModifier").invoke(n).toString().take(150)
        println("L" + "  ".repeat(d) + "${w}x${h} placed=$placed mp=${c.getMethod("getMeasurePolicy").invoke(n).javaClass.name.takeLast(60)} $mod")
        val kids = c.methods.first { it.name.startsWith("getChildren") }.invoke(n) as List<*>
        kids.forEach { lnode(it!!, d + 1) }
    }

    @Test
    fun probe() {
        signIn(RENTER, RENTER_PASSWORD, "Rent a vehicle")
        AppHost.idle(2000)
        println("LIST: " + AppHost.texts())
        AppHost.roots().forEach { r -> desc(r).forEach { println("V ${it.javaClass.simpleName} ${it.width}x${it.height} lr=${it.isLayoutRequested} att=${it.isAttachedToWindow}") } }
        dumpAll()
        AppHost.roots().forEach { r -> desc(r).filter { it.javaClass.simpleName == "AndroidComposeView" }.forEach { v ->
            val root = v.javaClass.getMethod("getRoot").invoke(v)
            lnode(root, 0)
        } }
    }
}
