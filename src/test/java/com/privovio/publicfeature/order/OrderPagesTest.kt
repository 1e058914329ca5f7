/*
 * Opens the order module's standalone activities straight from intents built by their contracts,
 * then checks texts, activity results, web view loads and toasts. A MockWebServer answers only the
 * invite-code request to /pxy/account/mgm/ whose body contains "pocket-token", replying with MGM;
 * every other request gets a 404. open derives the activity class from the intent, so one helper
 * serves every contract, and keeps the controller so stop can destroy the page before draining the
 * main looper and shutting the server. Some tests change Koin singletons by hand before opening a
 * page, so those changes hold for the rest of that test.
 */
package com.privovio.publicfeature.order

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.order.application.pocket.tw.view.login.exitsurvey.PocketLoginExitSurveyContract
import com.privovio.publicfeature.order.application.pocket.tw.view.login.exitsurvey.data.PocketLoginExitSurveyOption
import com.privovio.publicfeature.order.application.pocket.tw.view.openaccount.contract.PocketOpenAccountWebViewActivityContract
import com.privovio.publicfeature.order.application.pocket.tw.view.webview.contract.WebViewActivityContract
import com.privovio.publicfeature.order.feature.accounting.tradequota.TradeQuotaActivity
import com.privovio.publicfeature.order.feature.disclaimer.DisclaimerContract
import com.privovio.publicfeature.order.feature.disclaimer.DisclaimerType
import com.privovio.publicfeature.order.feature.setting.SettingActivity
import com.privovio.pocket_domain.common.model.httpadapter.PocketWebSettingAdapter
import com.privovio.pocket_domain.common.model.manager.PocketModuleManager
import com.privovio.pocket_domain.tw.repository.pocketuser.TwPocketUserRepository
import com.privovio.testing.click
import com.privovio.testing.clickText
import com.privovio.testing.clickableNodes
import com.privovio.testing.pointBackendAt
import com.privovio.testing.screenText
import com.privovio.testing.waitFor
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.android.controller.ActivityController

/**
 * The order part's own pages as their contracts and intents open them from the order home: the settings page, the
 * invite code, the disclaimer, the Pocket login exit survey, web page and open-account page, and the trade quota,
 * against a local server that knows only the Pocket member's invite code.
 */
@RunWith(RobolectricTestRunner::class)
class OrderPagesTest {

    private val server = MockWebServer()
    private val requests = CopyOnWriteArrayList<String>()
    /**
     * A getter, so each use fetches the application context.
     */
    private val context: Context get() = ApplicationProvider.getApplicationContext()
    /**
     * The out projection lets one field hold the controller of whichever activity a test opened.
     */
    private var opened: ActivityController<out Activity>? = null

    @Before
    fun serve() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests += request.path.orEmpty()
                // Because of the &&, the body is only read for the invite-code path, and it must
                // carry the token set in the invite-code test.
                val member = request.path == "/pxy/account/mgm/" && "pocket-token" in request.body.readUtf8()
                // promote_count 3 in MGM is what the invite page reports as recommended friends.
                return if (member) MockResponse().setBody(MGM) else MockResponse().setResponseCode(404)
            }
        }
        server.start()
        pointBackendAt(server.url("/").toString())
    }

    @After
    fun stop() {
        // The page is destroyed before the looper is drained, so work it queues on the way down
        // runs here too.
        opened?.pause()?.stop()?.destroy()
        // Compose's frame dispatch left queued on the main looper would stall every later test's recomposition
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        server.shutdown()
    }

    private fun open(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().also { opened = it }.get()
    }

    /**
     * Passes once all texts appear anywhere on screen, in any order.
     */
    private fun Activity.shows(vararg texts: String) = waitFor { screenText(window.decorView).containsAll(texts.toList()) }

    @Test
    fun thePocketSettingsPageListsTheAccountCentre() {
        val intent = SettingActivity.Contract().createIntent(context, SettingActivity.Contract.Param(Brokerage.Pocket))
        // The Pocket settings page lists these entries, including the logout that the virtual
        // trade variant lacks.
        open(intent).shows("帳戶中心", "憑證資訊", "變更密碼", "登出")
    }

    @Test
    fun thePocketSettingsPageOpensTheInviteCodeWithTheMembersRecommendations() {
        // The global Koin container is read directly, so the changes below reach any page that
        // asks Koin for these objects.
        val koin = GlobalContext.get()
        val manager = koin.get<PocketModuleManager>()
        // Makes the Pocket host the local server's /pxy/ path, so the invite request lands on the
        // dispatcher's mgm path.
        val pocketHost = object : PocketWebSettingAdapter { override val domainUrl = server.url("/pxy/").toString() }
        // The manager exposes no setter for its adapter, so the private field is replaced through
        // reflection; this fails if the field is renamed.
        manager.javaClass.getDeclaredField("httpSettingAdapter").apply { isAccessible = true }.set(manager, pocketHost)
        // The dispatcher answers only bodies containing this token, so without it the invite page
        // gets a 404.
        koin.get<TwPocketUserRepository>().accessToken = "pocket-token"

        // Opened only after the host and token are set, so the page's requests use them.
        val activity = open(SettingActivity.Contract().createIntent(context, SettingActivity.Contract.Param(Brokerage.Pocket)))
        activity.shows("開戶推薦碼")
        clickText(activity.window.decorView, "開戶推薦碼")
        activity.shows("輸入邀請碼", "已成功推薦 3 位好友", "立即推薦")
    }

    @Test
    fun theVirtualTradeSettingsPageOffersTheAccountSwitches() {
        val intent = SettingActivity.Contract().createIntent(context, SettingActivity.Contract.Param(Brokerage.VirtualTrade))
        val activity = open(intent)
        activity.shows("帳戶中心", "切換虛擬帳號")
        // The virtual trade settings page shows account switching but no logout.
        assertEquals(false, "登出" in screenText(activity.window.decorView))
    }

    @Test
    fun theDisclaimerReportsAgreementWhenTickedAndConfirmed() {
        val contract = DisclaimerContract()
        val activity = open(contract.createIntent(context, DisclaimerContract.ExtraData(DisclaimerType.Agreement)))
        activity.shows("免責聲明", "同意")
        val root = activity.window.decorView

        // The first clickable node that has a toggleable state is taken as the tick box; agreeing
        // needs it ticked first.
        clickableNodes(root).first { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }.click()
        // Lets the tick's state change settle before the confirm button is pressed.
        shadowOf(Looper.getMainLooper()).idle()
        clickText(root, "同意")
        // The page sets its result and finishes, so waiting on isFinishing ensures the result is
        // in place before it is read.
        waitFor { activity.isFinishing }
        val result = shadowOf(activity)
        // The contract parses the recorded result code and intent as it would for a real caller.
        assertEquals(DisclaimerContract.Result(isAgree = true), contract.parseResult(result.resultCode, result.resultIntent))
    }

    @Test
    fun theExitSurveyOffersTheGivenReasons() {
        // Only two reasons are passed in, so only their texts should appear.
        val options = listOf(PocketLoginExitSurveyOption.BusyLater, PocketLoginExitSurveyOption.WantOtherBroker)
        val intent = PocketLoginExitSurveyContract().createIntent(context, PocketLoginExitSurveyContract.ExtraData(options))
        val activity = open(intent)
        activity.shows("離開前，想聽聽您的意見", "現在沒空，之後再登入", "想使用其他券商", "送出")
        // A reason that was not passed must not be offered.
        assertEquals(false, "不了解口袋證券" in screenText(activity.window.decorView))
    }

    @Test
    fun theTradeQuotaPageShowsItsTable() {
        open(TradeQuotaActivity.createIntent(context)).shows("交易額度", "額度種類", "剩餘額度")
    }

    @Test
    fun thePocketWebPageLoadsTheAddressItIsGiven() {
        val address = server.url("/pocket/page").toString()
        val urlType = WebViewActivityContract.ExtraData.UrlType.Other(address)
        val activity = open(WebViewActivityContract().createIntent(context, WebViewActivityContract.ExtraData(urlType)))
        val webView = activity.findViewById<WebView>(R.id.webView)
        // Robolectric's shadow records the last URL given to the web view; it never fetches it.
        waitFor { shadowOf(webView).lastLoadedUrl == address }
    }

    @Test
    fun thePocketWebPageSignsOnlyForAPageOfTheSiteItLoaded() {
        val address = server.url("/pocket/page").toString()
        val urlType = WebViewActivityContract.ExtraData.UrlType.Other(address)
        val activity = open(WebViewActivityContract().createIntent(context, WebViewActivityContract.ExtraData(urlType)))
        val webView = activity.findViewById<WebView>(R.id.webView)
        waitFor { shadowOf(webView).lastLoadedUrl == address }
        // The bridge is the object the page registered with the web view under the name
        // "AndroidJS".
        val bridge = shadowOf(webView).getJavascriptInterface("AndroidJS")
        // Its postMessage is fetched by reflection and invoked below as page script would call it.
        val sign = bridge.javaClass.getMethod("postMessage", String::class.java)

        // A page of another site is not signed for: nothing is asked, so no signing error shows.
        webView.loadUrl("https://elsewhere.test/form")
        // Posted while the web view's last URL is on another host than the one first loaded.
        sign.invoke(bridge, "content")
        // Runs the queued main-thread work, gives any background work half a second, then runs
        // what it posted. Only after all that can a missing toast count as proof.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, ShadowToast.shownToastCount())

        // A page of the loaded site is: with no Pocket member here, signing fails and says so.
        webView.loadUrl(server.url("/pocket/form").toString())
        // Now the last URL is on the loaded site, so signing is attempted and fails because no
        // Pocket member is signed in.
        sign.invoke(bridge, "content")
        waitFor { ShadowToast.getTextOfLatestToast() == "簽章發生錯誤" }
    }

    @Test
    fun thePocketOpenAccountPageLoadsTheAddressItIsGivenAndKeepsTheUsersPageOnReturn() {
        val address = server.url("/pocket/open-account").toString()
        val activity = open(PocketOpenAccountWebViewActivityContract().createIntent(context, address))
        val webView = activity.findViewById<WebView>(R.id.webView)
        waitFor { shadowOf(webView).lastLoadedUrl == address }

        val form = server.url("/pocket/open-account/form").toString()
        webView.loadUrl(form)
        // Leaving the page and coming back must not reload the starting address over the page the
        // user reached.
        opened!!.pause().stop().restart().start().resume()
        shadowOf(Looper.getMainLooper()).idle()
        // The web view still holds the form address, not the address the page opened with.
        assertEquals(form, shadowOf(webView).lastLoadedUrl)
    }

    private companion object {
        const val MGM = """{"code":"0","msg":"","data":{"mgm":"PK1234","oa_link":"","promote_count":3}}"""
    }
}
