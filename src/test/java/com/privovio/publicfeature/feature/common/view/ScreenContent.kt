package com.privovio.publicfeature.feature.common.view

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.privovio.testing.screenText
import org.robolectric.Shadows.shadowOf

/** The texts a screen shows: its visible text views and the texts of its Compose content. */
internal fun View.shownTexts(): List<String> = screenText(this)

/** The Compose nodes under this view that take a click, in the order they are laid out. */
internal fun View.clickableNodes(): List<SemanticsNode> {
    val out = mutableListOf<SemanticsNode>()
    fun walk(node: SemanticsNode) {
        if (node.config.getOrNull(SemanticsActions.OnClick) != null) out += node
        node.children.forEach(::walk)
    }
    fun walk(view: View) {
        if (view is ViewRootForTest) walk(view.semanticsOwner.unmergedRootSemanticsNode)
        if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
    }
    walk(this)
    return out
}

internal fun SemanticsNode.click() {
    config[SemanticsActions.OnClick].action!!.invoke()
    shadowOf(Looper.getMainLooper()).idle()
}

/** The first view of type [T] under this one. */
internal inline fun <reified T : View> View.find(): T? = T::class.java.cast(firstOf(T::class.java))

internal fun View.firstOf(type: Class<out View>): View? {
    if (type.isInstance(this)) return this
    if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).firstOf(type)?.let { return it }
    return null
}

/** Runs the main looper until [condition] holds (work on other threads may take a while). */
internal fun waitUntil(what: String, condition: () -> Boolean) {
    repeat(400) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(25)
    }
    throw AssertionError("Timed out waiting for $what")
}

/** The texts under this node, its own included. */
internal fun SemanticsNode.texts(): List<String> =
    listOfNotNull(config.getOrNull(SemanticsProperties.Text)).flatten().map { it.text }.filter { it.isNotBlank() } +
        children.flatMap { it.texts() }
