/*
 * Starts the program under Robolectric, checks that every Koin definition in the application's
 * module list has an instance after start, then launches one activity, prints the visible text on
 * its screen and saves a PNG of it. The text is gathered by two collectText overloads that call
 * each other. The View overload walks the view tree, and at each Compose root it hands over to the
 * SemanticsNode overload, which walks the unmerged semantics tree.
 */
package com.privovio.findingbroker

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.koin.core.module.flatten
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The program's start, run in Robolectric: the Application starts Koin with every part's modules; then the
 * activity named by -Dstart.activity (else the launcher activity, once the manifest has one) is launched, the text
 * on its screen is printed and a picture of it saved to target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProgramStartTest {

    @Test
    fun start() {
        val app = ApplicationProvider.getApplicationContext<FindingBrokerApplication>()
        val registered = GlobalContext.get().instanceRegistry.instances.keys
        val declared = flatten(FindingBrokerApplication.appModules).flatMap { it.mappings.keys }
        // Each declared mapping key without a registered instance is listed, so a failure names
        // every missing definition at once; an empty list passes.
        assertEquals(emptyList<String>(), declared.filterNot { it in registered })
        // A blank property counts as unset; with neither the property nor a launcher activity, the
        // test returns after the Koin check and saves no picture.
        val name = System.getProperty("start.activity")?.takeIf { it.isNotBlank() }
            ?: app.packageManager.getLaunchIntentForPackage(app.packageName)?.component?.className
            ?: return
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(name) as Class<Activity>, Intent()).setup().get()
        // Two seconds of main-looper time let posted and delayed work run before the screen is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val root = activity.window.decorView
        val lines = mutableListOf<String>()
        collectText(root, lines)
        println("== $name shows:")
        lines.forEach { println(it) }
        // A view that was never measured has width or height 0, which createBitmap rejects, so
        // each side is at least one pixel.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun collectText(view: View, out: MutableList<String>) {
        // A view that is not visible cuts off its whole subtree from the text.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) out += view.text.toString()
        if (view is ViewRootForTest) collectText(view.semanticsOwner.unmergedRootSemanticsNode, out)
        if (view is ViewGroup) for (i in 0 until view.childCount) collectText(view.getChildAt(i), out)
    }

    private fun collectText(node: SemanticsNode, out: MutableList<String>) {
        // Text holds a list, since one node can carry several strings; EditableText holds one.
        // Blank entries are skipped in both.
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { if (it.isNotBlank()) out += it.text }
        node.config.getOrNull(SemanticsProperties.EditableText)?.let { if (it.isNotBlank()) out += it.text }
        node.children.forEach { collectText(it, out) }
    }
}
