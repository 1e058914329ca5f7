/*
 * Opens ImageBrowserActivity through its own createIntent with a list of image URLs, a start index
 * and whether to show the options. Tests that load images start a MockWebServer whose dispatcher
 * returns the same bytes for every path. They shut it down after the activity is destroyed.
 * Results are checked through the screen text, a pixel of the drawn window, the chooser intent
 * started on the application, or the text of every window root.
 */
package com.privovio.publicfeature.feature.imagebrowser

import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import androidx.core.content.IntentCompat
import androidx.test.core.app.ApplicationProvider
import com.privovio.publicfeature.feature.imagebrowser.view.browser.ImageBrowserActivity
import com.privovio.testing.clickText
import com.privovio.testing.png
import com.privovio.testing.screenText
import com.privovio.testing.waitFor
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The image browser as the forum article, the member wall and the stock forum open it: it starts on
 * the tapped image, counts the pages, and offers save and share; a shared image goes to the chooser
 * as a content uri of ImageBrowserFileProvider that reads back the downloaded bytes; a saved image is
 * confirmed in the save-success dialog.
 */
@RunWith(RobolectricTestRunner::class)
class ImageBrowserActivityTest {

    /**
     * Three URLs, so the counter can show a page number out of 3.
     */
    private val images = listOf("https://img.test/a.png", "https://img.test/b.png", "https://img.test/c.png")

    @Test
    fun theBrowserStartsOnTheTappedImageWithSaveAndShare() {
        // Index 1 is the second image, so the counter reads "2/3".
        val controller = Robolectric.buildActivity(
            ImageBrowserActivity::class.java,
            ImageBrowserActivity.createIntent(ApplicationProvider.getApplicationContext(), images, 1, showOptions = true)
        ).setup()
        val root = controller.get().window.decorView
        waitFor { screenText(root).containsAll(listOf("2/3", "儲存", "分享")) }
        controller.destroy()
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun thePageDrawsThePictureTheServerSends() {
        val red = png(Color.RED)
        val server = MockWebServer()
        server.dispatcher = object : Dispatcher() {
            // Every path gets the same red PNG, so whatever the page asks for draws red.
            override fun dispatch(request: RecordedRequest) =
                MockResponse().setHeader("Content-Type", "image/png").setBody(Buffer().write(red))
        }
        server.start()
        val app = ApplicationProvider.getApplicationContext<Application>()
        val controller = Robolectric.buildActivity(
            ImageBrowserActivity::class.java, ImageBrowserActivity.createIntent(app, listOf(server.url("/red.png").toString()), 0, showOptions = false)
        ).setup()
        val root = controller.get().window.decorView
        // Sized after setup() has laid the window out, so the root has its real width and height.
        val shot = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        // Redraws on each poll because the image arrives asynchronously. The single page fills the
        // window, so its centre pixel shows the picture.
        waitFor { root.draw(Canvas(shot)); shot.getPixel(root.width / 2, root.height / 2) == Color.RED }
        // takeRequest gives the first recorded request, which must be the image's path.
        assertEquals("/red.png", server.takeRequest().path)
        controller.pause().stop().destroy()
        server.shutdown()
    }

    @Test
    fun aSharedImageIsHandedOnThroughTheFileProvider() {
        // Arbitrary bytes, compared byte for byte after being read back through the provider.
        val bytes = byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 1, 2, 3)
        val server = MockWebServer()
        // The page's image view and the share both fetch the image.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                MockResponse().setHeader("Content-Type", "image/png").setBody(Buffer().write(bytes))
        }
        server.start()
        val app = ApplicationProvider.getApplicationContext<Application>()
        val image = server.url("/share.png").toString()
        val controller = Robolectric.buildActivity(
            ImageBrowserActivity::class.java, ImageBrowserActivity.createIntent(app, listOf(image), 0, showOptions = true)
        ).setup()
        val root = controller.get().window.decorView
        waitFor { "分享" in screenText(root) }

        clickText(root, "分享")
        var chooser: Intent? = null
        // The chooser is started on the application. Each read of nextStartedActivity takes an
        // intent off the list, so the first chooser found is kept and other intents are skipped.
        waitFor { chooser = chooser ?: shadowOf(app).nextStartedActivity?.takeIf { it.action == Intent.ACTION_CHOOSER }; chooser != null }
        // The chooser wraps the send intent in EXTRA_INTENT, and the send intent carries the
        // image's URI in EXTRA_STREAM.
        val send = checkNotNull(IntentCompat.getParcelableExtra(chooser!!, Intent.EXTRA_INTENT, Intent::class.java))
        val uri = checkNotNull(IntentCompat.getParcelableExtra(send, Intent.EXTRA_STREAM, Uri::class.java))
        // The provider's authority is the package name followed by this fixed suffix.
        assertEquals(app.packageName + ".publicfeature.feature.imagebrowser.fileprovider", uri.authority)
        // Reading the URI through the content resolver must give exactly the bytes the server
        // sent.
        assertArrayEquals(bytes, app.contentResolver.openInputStream(uri)!!.use { it.readBytes() })
        controller.pause().stop().destroy()
        server.shutdown()
    }

    @Test
    fun aSavedImageIsConfirmedInTheSaveSuccessDialog() {
        val server = MockWebServer()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                MockResponse().setHeader("Content-Type", "image/png").setBody(Buffer().write(byteArrayOf(1, 2, 3)))
        }
        server.start()
        val app = ApplicationProvider.getApplicationContext<Application>()
        val controller = Robolectric.buildActivity(
            ImageBrowserActivity::class.java,
            ImageBrowserActivity.createIntent(app, listOf(server.url("/save.png").toString()), 0, showOptions = true)
        ).setup()
        val root = controller.get().window.decorView
        waitFor { "儲存" in screenText(root) }

        clickText(root, "儲存")
        // The dialog is a window of its own.
        val global = Class.forName("android.view.WindowManagerGlobal")
        val windows = global.getDeclaredField("mViews").apply { isAccessible = true }
        // Polls until any window's root shows the saved text.
        waitFor {
            (windows.get(global.getMethod("getInstance").invoke(null)) as List<*>)
                .filterIsInstance<android.view.View>().any { "圖片已儲存" in screenText(it) }
        }
        controller.pause().stop().destroy()
        server.shutdown()
    }
}
