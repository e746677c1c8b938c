// Stand-in for the device that hosts the app: the app runs under Robolectric, and this reads what
// its screens show and taps, types and waits as a user would. Used by the tests and by ShowApp.
package stubs.host

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutInfo
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

object AppHost {

    /** Runs the main looper, the clock and the app's background work for about [millis]. */
    fun idle(millis: Long = 100) {
        val end = System.currentTimeMillis() + millis
        do {
            requestPendingLayouts()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(5)
        } while (System.currentTimeMillis() < end)
        // What the last step composed is laid out too (lazy lists compose their items then), so the screen reads as it shows.
        repeat(3) { if (requestPendingLayouts()) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }
    }

    /** Compose lays out changes inside a view on draw, which Robolectric skips: asks for a layout pass where one is pending. */
    private fun requestPendingLayouts(): Boolean = composeViews()
        .mapNotNull { it.getChildAt(0) as? ViewRootForTest }.filter { it.hasPendingMeasureOrLayout }.onEach { it.view.requestLayout() }.isNotEmpty()

    /** Waits until [condition] holds; fails with what the screen shows after [seconds]. */
    fun waitUntil(what: String, seconds: Long = 10, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("Timed out waiting for $what; the screen shows ${texts()}")
            idle(50)
        }
    }

    fun waitForText(text: String, seconds: Long = 10) = waitUntil("\"$text\"", seconds) { texts().any { text in it } }

    /** Every window's root view, topmost last. */
    @Suppress("UNCHECKED_CAST")
    fun roots(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>
        return views.filter { it.isShown }
    }

    private fun descendants(view: View): Sequence<View> = sequence {
        yield(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(descendants(view.getChildAt(i)))
    }

    private fun composeViews() = roots().flatMap { descendants(it).filterIsInstance<ComposeView>().toList() }

    /** The Compose view that holds [node]. */
    private fun viewOf(node: SemanticsNode) = composeViews().first { v ->
        (v.getChildAt(0) as? ViewRootForTest)?.semanticsOwner?.unmergedRootSemanticsNode?.let { r -> nodes(r).any { it.id == node.id } } == true
    }

    private fun semanticsRoots() = composeViews()
        .mapNotNull { (it.getChildAt(0) as? ViewRootForTest)?.semanticsOwner?.unmergedRootSemanticsNode }

    private fun nodes(node: SemanticsNode): Sequence<SemanticsNode> = sequence {
        yield(node)
        node.children.forEach { yieldAll(nodes(it)) }
    }

    private fun allNodes() = semanticsRoots().flatMap { nodes(it).toList() }

    private fun textOf(node: SemanticsNode): String =
        (node.config.getOrNull(SemanticsProperties.Text).orEmpty() + listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)))
            .joinToString(" ", transform = AnnotatedString::text)

    /** The texts the screen shows: Compose texts and plain text views (dialogs). */
    fun texts(): List<String> = allNodes().map(::textOf).filter { it.isNotEmpty() } +
        roots().flatMap { descendants(it).filterIsInstance<TextView>().filter { v -> v.isShown }.map { v -> v.text.toString() }.toList() }

    /** Taps the clickable element that shows [text], else the text itself (a link), else a view with that text. */
    fun click(text: String) {
        val node = allNodes().firstOrNull { textOf(it).contains(text) && it.clickable() }
            ?: allNodes().firstOrNull { n -> n.clickable() && nodes(n).any { textOf(it).contains(text) } }
        val plain = allNodes().firstOrNull { textOf(it).contains(text) }
        when {
            node != null -> {
                if (SemanticsProperties.Disabled in node.config) throw AssertionError("\"$text\" is disabled")
                node.config[SemanticsActions.OnClick].action!!.invoke()
            }
            plain != null -> touch(plain)
            else -> roots().flatMap { descendants(it).toList() }.filterIsInstance<TextView>().firstOrNull { it.isShown && it.text.contains(text) }
                ?.performClick() ?: throw AssertionError("Nothing to tap shows \"$text\"; the screen shows ${texts()}")
        }
        idle()
    }

    /** A finger's tap at fractions [x], [y] of [node] (its middle by default), for elements that read touches rather than clicks. */
    private fun touch(node: SemanticsNode, x: Float = .5f, y: Float = .5f) {
        val view = viewOf(node)
        val at = node.boundsInRoot.let { Offset(it.left + it.width * x, it.top + it.height * y) }
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), action, at.x, at.y, 0))
            idle(50)
        }
    }

    /** Drags a finger [distance] px down from the element that shows [text] (pull to refresh). */
    fun swipeDown(text: String, distance: Float = 600f) {
        val node = allNodes().first { textOf(it).contains(text) }
        val view = viewOf(node)
        val at = node.boundsInRoot.center
        val time = SystemClock.uptimeMillis()
        for (step in 0..11) {
            val action = when (step) { 0 -> MotionEvent.ACTION_DOWN; 11 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            view.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), action, at.x, at.y + distance * minOf(step, 10) / 10, 0))
            idle(20)
        }
        idle()
    }

    /** The content descriptions of what the screen shows (images, icons). */
    fun descriptions(): List<String> = allNodes().flatMap { it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }

    /** How far the first progress bar on the screen stands, from 0 to 1. */
    fun progress(): Float = allNodes().firstNotNullOf { it.config.getOrNull(SemanticsProperties.ProgressBarRangeInfo) }.current

    /** The first image or icon described as [description]. */
    private fun described(description: String): SemanticsNode =
        allNodes().firstOrNull { n -> n.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(description) == true }
            ?: throw AssertionError("No image or icon \"$description\"")

    /** A finger's tap at fractions [x], [y] of the image described as [description] (its middle by default), for images that read touches. */
    fun touchIcon(description: String, x: Float = .5f, y: Float = .5f) {
        touch(described(description), x, y)
        idle()
    }

    /** Where the first element described as [description] stands in its window (px), then each element laid out beside it (pins over a picture). */
    @Suppress("UNCHECKED_CAST")
    fun boundsBeside(description: String): List<Rect> {
        val node = described(description).layoutInfo
        val parent = node.parentInfo!!
        val beside = parent.javaClass.getMethod("getChildren\$ui_release").invoke(parent) as List<LayoutInfo>
        return (listOf(node) + beside.filter { it !== node }).map { it.coordinates.boundsInRoot() }
    }

    /** Taps the element whose content description is [description] (icons). */
    fun clickIcon(description: String) {
        generateSequence(described(description)) { it.parent }.first { it.clickable() }.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** Types [value] into the text field labelled [label]. */
    fun type(label: String, value: String) {
        val field = allNodes().firstOrNull { n -> SemanticsActions.SetText in n.config && nodes(n).any { textOf(it).contains(label) } }
            ?: throw AssertionError("No field \"$label\"; the screen shows ${texts()}")
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
        idle()
    }

    /**
     * Taps the text fields labelled [labels] in turn, each taking the focus from the one before, then lets the focus go. A focused
     * field's cursor blinks without end, which Robolectric runs frame after frame, so nothing idles until the focus is gone.
     */
    fun focusThrough(vararg labels: String) {
        for (label in labels) (allNodes().firstOrNull { n -> SemanticsActions.SetText in n.config && nodes(n).any { textOf(it).contains(label) } }
            ?: throw AssertionError("No field \"$label\"; the screen shows ${texts()}")).config[SemanticsActions.OnClick].action!!.invoke()
        composeViews().forEach { it.getChildAt(0)?.clearFocus() }
        idle()
    }

    /** Taps the [index]-th clickable that shows no text and has no description (bare icon buttons), in screen order. */
    fun clickBareIcon(index: Int = 0) {
        val bare = allNodes().filter { n ->
            n.clickable() && nodes(n).none { textOf(it).isNotEmpty() || SemanticsProperties.ContentDescription in it.config && it.config[SemanticsProperties.ContentDescription].any(String::isNotEmpty) }
        }
        (bare.getOrNull(index) ?: throw AssertionError("No bare icon #$index")).config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    private fun SemanticsNode.clickable() = SemanticsActions.OnClick in config

    /** Draws the topmost window into a PNG file. */
    fun screenshot(file: File) {
        val root = roots().last()
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
