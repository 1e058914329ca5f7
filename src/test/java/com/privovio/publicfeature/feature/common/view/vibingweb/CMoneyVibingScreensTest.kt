package com.privovio.publicfeature.feature.common.view.vibingweb

import android.content.Intent
import android.os.Looper
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.privovio.backend2.base.model.setting.jwt.JwtSetting
import com.privovio.publicfeature.feature.common.view.click
import com.privovio.publicfeature.feature.common.view.clickableNodes
import com.privovio.publicfeature.feature.common.view.find
import com.privovio.publicfeature.feature.common.view.shownTexts
import com.privovio.testing.memberAccessToken
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/**
 * The vibing web page: its activity hosts the page's fragment, which opens the address once the
 * member's token is at hand; an image the page shares is handed to other apps through the page's
 * file provider; a recreated page keeps its web page.
 */
@RunWith(RobolectricTestRunner::class)
class CMoneyVibingScreensTest {
    @Before
    fun pauseFrames() {
        // The loading overlay's spinner animates without end: frames come at the frame rate instead of one after the
        // other at once, so idling the looper returns.
        ShadowChoreographer.setPaused(true)
    }

    private val pages = mutableListOf<ActivityController<CMoneyVibingActivity>>()

    @After
    fun resumeFrames() {
        // The page goes first: a spinner still shown would keep the unpaused frames coming.
        pages.forEach { it.pause().stop().destroy() }
        ShadowChoreographer.setPaused(false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }


    @Test
    fun thePageOpensForTheMemberAndSharesAnImageThroughItsFileProvider() {
        val context = RuntimeEnvironment.getApplication()
        GlobalContext.get().get<JwtSetting>().accessToken = memberAccessToken()
        val intent = CMoneyVibingActivity.createIntent(context, url = "https://vibing.example/home", title = "Vibing")
        val activity = Robolectric.buildActivity(CMoneyVibingActivity::class.java, intent).also { pages += it }.setup().get()
        val root = activity.window.decorView
        assertTrue("Vibing" in root.shownTexts())

        val webView = root.find<WebView>()!!
        awaitFrames("the page") { shadowOf(webView).lastLoadedUrl == "https://vibing.example/home" }

        val png = byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 1, 2, 3)
        val bridge = shadowOf(webView).getJavascriptInterface("AppBridge")!!
        bridge.javaClass.getMethod("shareImage", String::class.java, String::class.java, String::class.java)
            .invoke(bridge, Base64.encodeToString(png, Base64.DEFAULT), "../chart.png", "https://vibing.example/post/3")

        val chooser = shadowOf(context).nextStartedActivity
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("https://vibing.example/post/3", send.getStringExtra(Intent.EXTRA_TEXT))
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("${context.packageName}.publicfeature.feature.common.vibingweb.fileprovider", uri.authority)
        // The page names the file; it stays in the shared images folder whatever path it gives.
        assertTrue(uri.toString(), uri.path!!.endsWith("/chart.png"))
        val served = context.contentResolver.openInputStream(uri)!!.use { it.readBytes() }
        assertArrayEquals(png, served)
    }

    @Test
    fun aPageThatFailsToLoadOffersARetryThatLoadsItAgain() {
        val context = RuntimeEnvironment.getApplication()
        GlobalContext.get().get<JwtSetting>().accessToken = memberAccessToken()
        val intent = CMoneyVibingActivity.createIntent(context, url = "https://vibing.example/home")
        val activity = Robolectric.buildActivity(CMoneyVibingActivity::class.java, intent).also { pages += it }.setup().get()
        val root = activity.window.decorView
        val webView = root.find<WebView>()!!
        awaitFrames("the page") { shadowOf(webView).lastLoadedUrl == "https://vibing.example/home" }
        val page = object : WebResourceRequest {
            override fun getUrl(): Uri = Uri.parse("https://vibing.example/home")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders(): Map<String, String> = emptyMap()
        }

        // A failing image on the page is no failure of the page.
        webView.webViewClient.onReceivedHttpError(webView, object : WebResourceRequest by page {
            override fun isForMainFrame() = false
        }, WebResourceResponse("image/png", "UTF-8", 404, "Not Found", emptyMap(), null))
        awaitFrames("the page to settle") { true }
        assertFalse("網頁載入失敗" in root.shownTexts())

        webView.webViewClient.onReceivedHttpError(webView, page, WebResourceResponse("text/html", "UTF-8", 503, "Unavailable", emptyMap(), null))
        awaitFrames("the retry page") { "網頁載入失敗" in root.shownTexts() }

        webView.loadUrl("about:blank")
        root.clickableNodes().last().click()
        assertEquals("https://vibing.example/home", shadowOf(webView).lastLoadedUrl)
        webView.webViewClient.onPageStarted(webView, "https://vibing.example/home", null)
        webView.webViewClient.onPageFinished(webView, "https://vibing.example/home")
        awaitFrames("the page to show") { "網頁載入失敗" !in root.shownTexts() }
    }

    @Test
    fun aRecreatedPageKeepsItsWebPageInTheRebuiltContainer() {
        val context = RuntimeEnvironment.getApplication()
        GlobalContext.get().get<JwtSetting>().accessToken = memberAccessToken()
        val intent = CMoneyVibingActivity.createIntent(context, url = "https://vibing.example/home", title = "Vibing")
        val first = Robolectric.buildActivity(CMoneyVibingActivity::class.java, intent).setup()
        val webView = first.get().window.decorView.find<WebView>()!!
        awaitFrames("the page") { shadowOf(webView).lastLoadedUrl == "https://vibing.example/home" }

        // As after a rotation: the page's state is saved, and a new activity is built from it.
        val saved = Bundle()
        first.saveInstanceState(saved).pause().stop().destroy()
        val controller = Robolectric.buildActivity(CMoneyVibingActivity::class.java, intent).also { pages += it }.setup(saved)

        // The restored page is put back into the rebuilt page's container.
        val root = controller.get().window.decorView
        awaitFrames("the restored page") { root.find<WebView>() != null }
    }

    /** As the common pages' wait, with the paused frames: each round runs 50 ms of the clock. */
    private fun awaitFrames(what: String, condition: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            Thread.sleep(25)
        }
        throw AssertionError("Timed out waiting for $what")
    }
}
