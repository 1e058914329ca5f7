/*
 * Launches the two pocket web-view activities under Robolectric with intents built by their
 * contracts. The tests check the close button text, the loaded URL, that the URL is kept over a
 * stop and restart, and which pages the signing bridge answers. Each launch sets the activity up,
 * then for up to five seconds idles the main looper and sleeps until the WebView shadow records a
 * loaded URL, because the URL arrives after setup. Expected Tw URLs come from the
 * webViewUrlAdapter of the Koin PocketModuleManager, so the test follows whatever that adapter
 * returns.
 */
package com.privovio.pocket_application

import com.privovio.testing.FakeAndroidKeyStore
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.webkit.WebView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.privovio.pocket_application.sb.view.CommodityTradingPocketSbWebViewActivity
import com.privovio.pocket_application.sb.view.contract.CommodityTradingPocketSbWebViewActivityContract
import com.privovio.pocket_application.tw.view.CommodityTradingPocketTwWebViewActivity
import com.privovio.pocket_application.tw.view.contract.CommodityTradingPocketTwWebViewActivityContract
import com.privovio.pocket_domain.common.model.data.PocketWebUrlSourceType
import com.privovio.pocket_domain.common.model.manager.PocketModuleManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * The two pocket web-view screens, opened through their contracts: each shows its close button and
 * loads the page its use cases give for the requested type.
 */
@RunWith(RobolectricTestRunner::class)
class PocketWebViewActivityTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    init {
        // The pocket user data are kept in encrypted preferences, whose key store the JVM lacks.
        FakeAndroidKeyStore.install()
    }
    /**
     * Runs after the init block, because Kotlin runs property initializers and init blocks in
     * declaration order, so the key store is in place first.
     */
    private val urls = GlobalContext.get().get<PocketModuleManager>().webViewUrlAdapter

    /**
     * Returns the close button text paired with the last loaded URL, which is null if nothing
     * loaded within five seconds.
     */
    private fun <T : Activity> open(type: Class<T>, intent: Intent): Pair<String, String?> {
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        val webView = activity.findViewById<WebView>(R.id.webView)!!
        val deadline = System.currentTimeMillis() + 5_000
        // Sleeping between idles lets work from other threads post to the main looper before it is
        // drained again.
        while (shadowOf(webView).lastLoadedUrl == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return activity.findViewById<TextView>(R.id.closeTextView)!!.text.toString() to shadowOf(webView).lastLoadedUrl
    }

    @Test
    fun sbScreenKeepsTheUsersPageWhenItComesBack() {
        val intent = CommodityTradingPocketSbWebViewActivityContract().createIntent(
            context,
            CommodityTradingPocketSbWebViewActivityContract.ExtraData(
                CommodityTradingPocketSbWebViewActivityContract.ExtraData.UrlType.Other("https://pocket.test/notice")
            )
        )
        val controller = Robolectric.buildActivity(CommodityTradingPocketSbWebViewActivity::class.java, intent).setup()
        val webView = controller.get().findViewById<WebView>(R.id.webView)!!
        val deadline = System.currentTimeMillis() + 5_000
        while (shadowOf(webView).lastLoadedUrl == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Simulates the user moving to a second page after the first load.
        webView.loadUrl("https://pocket.test/form")

        // A full stop-and-return cycle without recreation; the screen must not reload its initial
        // URL on restart or resume.
        controller.pause().stop().restart().start().resume()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("https://pocket.test/form", shadowOf(webView).lastLoadedUrl)
        // Destroyed explicitly so the activity and its WebView are torn down before the next test.
        controller.pause().stop().destroy()
    }

    /** Calls the signing bridge as the page at [page] would, and lets what it sets off run. */
    private fun signFrom(webView: WebView, page: String) {
        // Loading the page first makes it the WebView's current URL when the bridge is called.
        webView.loadUrl(page)
        // AndroidJS is the name under which the activity registers its JavaScript interface, and
        // the shadow returns that object.
        val bridge = shadowOf(webView).getJavascriptInterface("AndroidJS")
        // Reflection calls postMessage the way page script would, with no JavaScript engine
        // involved.
        bridge.javaClass.getMethod("postMessage", String::class.java).invoke(bridge, "content")
        // Twenty rounds of 50 ms, about a second, for the signing attempt and any toast it posts
        // to finish.
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
    }

    @Test
    fun onlyAPageOfTheLoadedSiteReachesTheSigningBridge() {
        val screens = listOf(
            CommodityTradingPocketSbWebViewActivity::class.java to CommodityTradingPocketSbWebViewActivityContract().createIntent(
                context,
                CommodityTradingPocketSbWebViewActivityContract.ExtraData(
                    CommodityTradingPocketSbWebViewActivityContract.ExtraData.UrlType.Other("https://pocket.test/notice")
                )
            ),
            CommodityTradingPocketTwWebViewActivity::class.java to CommodityTradingPocketTwWebViewActivityContract().createIntent(
                context,
                CommodityTradingPocketTwWebViewActivityContract.ExtraData(
                    CommodityTradingPocketTwWebViewActivityContract.ExtraData.UrlType.ForgetPassword
                )
            )
        )
        // Both screens go through the same two checks, with the class name used as each assertion
        // message.
        for ((type, intent) in screens) {
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            val webView = activity.findViewById<WebView>(R.id.webView)!!
            val deadline = System.currentTimeMillis() + 5_000
            while (shadowOf(webView).lastLoadedUrl == null && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            // The scheme and host of the loaded site are reused below to build a page on the same
            // site.
            val site = Uri.parse(shadowOf(webView).lastLoadedUrl)
            // Counting starts here, so only toasts from the two signing calls are compared.
            val toasts = ShadowToast.shownToastCount()

            // A page of another site is not signed for: nothing is asked, so no signing error shows.
            signFrom(webView, "https://elsewhere.test/form")
            assertEquals(type.simpleName, toasts, ShadowToast.shownToastCount())

            // A page of the loaded site is: with no Pocket member here, signing fails and says so.
            signFrom(webView, site.buildUpon().path("/form").build().toString())
            // Exactly one more toast, with the signing error text, appears for the same-site page.
            assertEquals(type.simpleName, toasts + 1, ShadowToast.shownToastCount())
            assertEquals("簽章發生錯誤", ShadowToast.getTextOfLatestToast())
        }
    }

    @Test
    fun twScreenLoadsTheForgetPasswordPage() {
        val intent = CommodityTradingPocketTwWebViewActivityContract().createIntent(
            context,
            CommodityTradingPocketTwWebViewActivityContract.ExtraData(
                CommodityTradingPocketTwWebViewActivityContract.ExtraData.UrlType.ForgetPassword
            )
        )

        // The forget-password URL for PocketWebUrlSourceType.Tw is read from the adapter, not
        // written out.
        assertEquals(
            "關閉" to urls.getForgetPasswordUrl(PocketWebUrlSourceType.Tw),
            open(CommodityTradingPocketTwWebViewActivity::class.java, intent)
        )
    }

    @Test
    fun sbScreenLoadsTheGivenPage() {
        val intent = CommodityTradingPocketSbWebViewActivityContract().createIntent(
            context,
            CommodityTradingPocketSbWebViewActivityContract.ExtraData(
                CommodityTradingPocketSbWebViewActivityContract.ExtraData.UrlType.Other("https://pocket.test/notice")
            )
        )

        // An Other URL type loads the given address unchanged.
        assertEquals("關閉" to "https://pocket.test/notice", open(CommodityTradingPocketSbWebViewActivity::class.java, intent))
    }
}
