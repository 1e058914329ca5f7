package com.privovio.testing

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.ByteArrayOutputStream
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.time.Duration
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** The texts a view tree shows: its visible TextViews and the texts of the Compose content in it. */
fun screenText(root: View): List<String> = mutableListOf<String>().also { collect(root, it) }

private fun collect(view: View, out: MutableList<String>) {
    if (view.visibility != View.VISIBLE) return
    if (view is TextView && view.text.isNotBlank()) out += view.text.toString()
    if (view is ViewRootForTest) collect(view.semanticsOwner.unmergedRootSemanticsNode, out)
    if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), out)
}

private fun collect(node: SemanticsNode, out: MutableList<String>) {
    node.config.getOrNull(SemanticsProperties.Text)?.forEach { if (it.isNotBlank()) out += it.text }
    node.config.getOrNull(SemanticsProperties.EditableText)?.let { if (it.isNotBlank()) out += it.text }
    node.children.forEach { collect(it, out) }
}

/**
 * Measures and lays out the Compose content in a view tree, as the Compose test rule does before it reads: lazy lists
 * compose their items only in a measure pass, which the test's window does not always run by itself.
 */
fun layOut(root: View) {
    if (root is ViewRootForTest) root.measureAndLayoutForTest()
    if (root is ViewGroup) for (i in 0 until root.childCount) layOut(root.getChildAt(i))
}

/** The shown TextView of a view tree that reads [text], or the field whose hint it is while the field is empty. */
fun shownView(root: View, text: String): TextView = allViews(root).filterIsInstance<TextView>().first {
    it.isShown && (it.text.toString() == text || it.text.isEmpty() && it.hint?.toString() == text)
}

private fun allViews(view: View): List<View> =
    listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { allViews(g.getChildAt(it)) } } ?: emptyList())

/** Where [view] is drawn in its window: empty when nothing of it shows. */
fun shownRect(view: View): Rect = Rect().also { if (!view.isShown || !view.getGlobalVisibleRect(it)) it.setEmpty() }

/** Whether [views] show one under the other in this order, each laid out and on the screen. */
fun shownTopDown(views: List<View>): Boolean = views.map(::shownRect).let { rects ->
    rects.none { it.isEmpty } && rects.zipWithNext().all { (above, below) -> above.bottom <= below.top }
}

/**
 * Taps [view] as a finger does, once it is laid out: a scroll view holding it scrolls it into sight, then the touch
 * goes to the window at the middle of the view, so what is drawn there takes it. Fails when the view does not show.
 */
fun tap(view: View) {
    waitFor { view.isLaidOut }
    view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
    shadowOf(Looper.getMainLooper()).idle()
    val shown = shownRect(view)
    assertTrue("$view does not show", !shown.isEmpty)
    val time = SystemClock.uptimeMillis()
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
        val touch = MotionEvent.obtain(time, time, action, shown.exactCenterX(), shown.exactCenterY(), 0)
        view.rootView.dispatchTouchEvent(touch)
        touch.recycle()
    }
    shadowOf(Looper.getMainLooper()).idle()
}

/** Taps the shown view that reads [text] (see [shownView]). */
fun tapText(root: View, text: String) = tap(shownView(root, text))

/** Where [this] is laid out in its window, whole (unclipped). */
fun View.box() = IntArray(2).also { getLocationInWindow(it) }.let { Rect(it[0], it[1], it[0] + width, it[1] + height) }

/** The colour of the nearest opaque background behind [view]. */
fun colorBehind(view: View): Int {
    var v: View? = view
    while (v != null) {
        (v.background as? ColorDrawable)?.color?.takeIf { Color.alpha(it) == 255 }?.let { return it }
        v = v.parent as? View
    }
    return Color.WHITE
}

/** The colour drawn just inside the top left corner of [view], in a drawing of its window. */
fun colorDrawnAt(view: View): Int {
    val root = view.rootView
    val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
    root.draw(Canvas(bitmap))
    val at = IntArray(2).also { view.getLocationInWindow(it) }
    return bitmap.getPixel(at[0] + 2, at[1] + 2)
}

/** A small PNG picture filled with [color], as an image server sends it. */
fun png(color: Int): ByteArray = ByteArrayOutputStream().also {
    Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.PNG, 100, it)
}.toByteArray()

/** The Compose nodes in a view tree that take a click, in drawing order. */
fun clickableNodes(root: View): List<SemanticsNode> =
    allNodes(root).filter { it.config.getOrNull(SemanticsActions.OnClick) != null }

/** Clicks the Compose node that shows [text], or the nearest ancestor of it that takes a click. */
fun clickText(root: View, text: String) {
    val node = allNodes(root).first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
    var target: SemanticsNode? = node
    while (target != null && target.config.getOrNull(SemanticsActions.OnClick) == null) target = target.parent
    checkNotNull(target) { "nothing takes a click on '$text'" }.click()
}

fun SemanticsNode.click() {
    checkNotNull(config.getOrNull(SemanticsActions.OnClick)?.action).invoke()
}

/** The Compose nodes in a view tree. */
fun allNodes(root: View): List<SemanticsNode> = mutableListOf<SemanticsNode>().also { out ->
    fun walk(n: SemanticsNode) { out += n; n.children.forEach(::walk) }
    fun walkView(v: View) {
        if (v is ViewRootForTest) walk(v.semanticsOwner.unmergedRootSemanticsNode)
        if (v is ViewGroup) for (i in 0 until v.childCount) walkView(v.getChildAt(i))
    }
    walkView(root)
}

/** Idles the main looper in 50 ms steps until [condition] holds, up to 30 s: a slow machine only waits longer. */
fun waitFor(condition: () -> Boolean) = waitFor(30_000, condition)

/** As [waitFor], up to [deadlineMillis]. */
fun waitFor(deadlineMillis: Long, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + deadlineMillis
    while (!condition() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(50)
    }
    assertTrue(condition())
}
