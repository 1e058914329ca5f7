/*
 * Drives the order home activity under Robolectric against a MockWebServer whose dispatcher
 * answers only three kinds of GraphQL query, chosen by request path and body text. Each test sets
 * the `accounts` and `todaysOrders` fields it needs before opening the home through its contract's
 * intent for a brokerage. It then waits for texts on screen and checks layout, fragment nesting,
 * or which queries the server recorded in `requests` and `queries`. `serve` must run before any
 * activity opens, and `stop` tears the activity down before shutting the server.
 */
package com.privovio.publicfeature.order

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.tabs.TabLayout
import com.privovio.publicfeature.order.feature.home.HomeFragment
import com.privovio.publicfeature.order.feature.home.OrderHomeActivity
import com.privovio.publicfeature.order.feature.home.OrderHomeActivityContract
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.home.VirtualTradeHomeFragment
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.login.VirtualTradeLoginFragment
import com.privovio.testing.clickText
import com.privovio.testing.layOut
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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The order home as the app opens it (its contract with a brokerage): the brokerage tabs over the brokerage's own
 * home, which starts at its login page, against a local server.
 */
@RunWith(RobolectricTestRunner::class)
class OrderHomeScreensTest {

    private val server = MockWebServer()
    /**
     * The dispatcher appends from the server's threads while the test reads on its own, so a
     * thread-safe list is used.
     */
    private val requests = CopyOnWriteArrayList<String>()
    private val queries = CopyOnWriteArrayList<String>()
    @Volatile private var accounts: String? = null
    @Volatile private var todaysOrders: String? = null
    /**
     * Held so stop can drive the opened activity to destroyed; stays null in a test that never
     * opens one.
     */
    private var home: ActivityController<OrderHomeActivity>? = null

    @Before
    fun serve() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // A missing path is recorded as empty text, so the list never holds null.
                requests += request.path.orEmpty()
                // The body buffer is consumed by reading, so it is read once, recorded and reused
                // by every check below.
                val query = request.body.readUtf8().also { queries += it }
                // The first rule that matches wins. Account info needs `accounts` set, the
                // account-api path and allAccountInfo in the body. Positions always get an empty
                // list. Today's orders need `todaysOrders` set.
                val reply = accounts?.takeIf { request.path == "/account-api/graphql" && "allAccountInfo" in query }
                    ?: NO_POSITIONS.takeIf { "tseOtcPosition(" in query }
                    ?: todaysOrders?.takeIf { "todayTseOtcOrder(" in query }
                // Anything unmatched, such as the account query while accounts is null, gets a
                // 404.
                return reply?.let { MockResponse().setBody(it) } ?: MockResponse().setResponseCode(404)
            }
        }
        server.start()
        // The URL is only available once the server has started, so this follows start().
        pointBackendAt(server.url("/").toString())
    }

    @After
    fun stop() {
        // The ?. chain skips teardown when no activity was opened.
        home?.pause()?.stop()?.destroy()
        // Compose's frame dispatch left queued on the main looper would stall every later test's recomposition
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        server.shutdown()
    }

    private fun openHome(brokerage: Brokerage): OrderHomeActivity {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The brokerage travels in the contract's extra data, which picks the page the home starts
        // on.
        val intent = OrderHomeActivityContract().createIntent(context, OrderHomeActivityContract.ExtraData(brokerage))
        // setup() takes the activity through create, start and resume before the test looks at it.
        return Robolectric.buildActivity(OrderHomeActivity::class.java, intent).setup().also { home = it }.get()
    }

    /**
     * Passes once every text appears somewhere on screen, in any order; waitFor retries until
     * then.
     */
    private fun OrderHomeActivity.shows(vararg texts: String) =
        waitFor { screenText(window.decorView).containsAll(texts.toList()) }

    @Test
    fun thePocketHomeStartsAtThePocketLoginUnderTheTopBar() {
        val activity = openHome(Brokerage.Pocket)
        activity.shows("口袋證券", "模擬交易", "身分證字號", "密碼", "登入", "線上開戶")
        // the bar (brokerages and account) on top, the page filling the rest
        val bar = activity.findViewById<View>(R.id.home_top_view_composeView)
        val page = activity.findViewById<View>(R.id.content_frameLayout)
        // The bar starts at the top, the page starts where the bar ends, and the page reaches its
        // parent's bottom, so together they fill the screen.
        assertEquals(0, bar.top)
        assertEquals(bar.bottom, page.top)
        assertEquals((page.parent as View).height, page.bottom)
    }

    @Test
    fun theVirtualTradeTabSwitchesToTheVirtualTradeLoginWhichReportsAnAccountListThatCannotBeHad() {
        val activity = openHome(Brokerage.Pocket)
        activity.shows("口袋證券", "模擬交易", "身分證字號")
        // Nothing asks for accounts until the virtual trade tab is chosen.
        assertFalse("/account-api/graphql" in requests)

        clickText(activity.window.decorView, "模擬交易")

        // With accounts null the account query got a 404, and the login shows this error.
        activity.shows("發生錯誤，請再試一次")
        assertTrue("/account-api/graphql" in requests)
        // single() fails if the activity holds more than one fragment, so the page swapped in
        // rather than stacked.
        val page = activity.supportFragmentManager.fragments.single()
        assertTrue(page is VirtualTradeHomeFragment)
        assertTrue(page.childFragmentManager.fragments.single() is VirtualTradeLoginFragment)
    }

    @Test
    fun theVirtualTradeLoginTakesTheMembersAccountAndOpensItsOrderPages() {
        accounts = MEMBERS_ACCOUNT
        val activity = openHome(Brokerage.VirtualTrade)

        // "A-9" is built from the name "A" and account 9 in MEMBERS_ACCOUNT.
        activity.shows("A-9", "下單", "委託", "成交", "庫存", "帳務", "限價", "ROD")
        val page = activity.supportFragmentManager.fragments.single()
        assertTrue(page.childFragmentManager.fragments.single() is HomeFragment)
    }

    @Test
    fun theVirtualTradeTabsOpenTheDelegateDealInventoryAndAccountingPagesOfTheAccount() {
        accounts = MEMBERS_ACCOUNT
        val activity = openHome(Brokerage.VirtualTrade)
        activity.shows("A-9", "委託")
        val tabs = tabLayoutIn(activity.window.decorView)!!

        // Each triple is a tab index, that tab's empty-state text, and the query text it must
        // send. Tab 0, the order page, is already shown. Account 9 comes from MEMBERS_ACCOUNT.
        for ((tab, shown, asked) in listOf(
            Triple(1, "目前無委託", "todayTseOtcOrder(accountId: 9"),
            Triple(2, "目前無成交", "tseOtcDealByCustomPeriod(accountId: 9"),
            Triple(3, "目前無庫存", "tseOtcPosition(accountId: 9"),
            Triple(4, "歷史對帳單", "accountInfo(accountId: 9)")
        )) {
            tabs.getTabAt(tab)!!.select()
            activity.shows(shown)
            // Waits until any recorded body contains the tab's query call.
            waitFor { queries.any { asked in it } }
        }
    }

    @Test
    fun theVirtualTradeDelegateTabListsTodaysOrders() {
        accounts = MEMBERS_ACCOUNT
        todaysOrders = TODAYS_ORDERS
        val activity = openHome(Brokerage.VirtualTrade)
        activity.shows("A-9", "委託")
        tabLayoutIn(activity.window.decorView)!!.getTabAt(1)!!.select()
        val root = activity.window.decorView
        // The root is laid out again on each try, and then the three symbols from TODAYS_ORDERS
        // are looked for.
        waitFor { layOut(root); screenText(root).containsAll(listOf("2330", "2317", "2454")) }
    }

    /**
     * Depth-first over children in order; returns the first TabLayout found, or null.
     */
    private fun tabLayoutIn(view: View): TabLayout? = view as? TabLayout
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { tabLayoutIn(group.getChildAt(it)) } }

    private companion object {
        const val MEMBERS_ACCOUNT = """{"data":{"allAccountInfo":[{"account":9,"name":"A","groupId":1,"memberId":42,
            "accountPayType":1,"accountType":1,"isDelete":false}]}}"""
        /**
         * Three orders for account 9; the delegate tab test looks only for their commodity keys.
         */
        const val TODAYS_ORDERS = """{"data":{"todayTseOtcOrder":[
            {"ordNo":1,"account":9,"groupId":1,"tradeTime":1765935000,"status":2,"ordType":73,"condition":82,"tradeType":1,"stockMarketType":1,"buySellType":66,"commKey":"2330","ordPr":"512","ordQty":"1000","dealQty":"0","cutQty":"0"},
            {"ordNo":2,"account":9,"groupId":1,"tradeTime":1765935060,"status":3,"ordType":73,"condition":82,"tradeType":1,"stockMarketType":1,"buySellType":83,"commKey":"2317","ordPr":"204.5","ordQty":"2000","dealQty":"2000","cutQty":"0"},
            {"ordNo":3,"account":9,"groupId":1,"tradeTime":1765935120,"status":9,"ordType":68,"condition":82,"tradeType":1,"stockMarketType":1,"buySellType":66,"commKey":"2454","ordPr":"1100","ordQty":"1000","dealQty":"0","cutQty":"1000"}]}}"""
        /**
         * Answered for every position query, so those pages get an empty list instead of a 404.
         */
        const val NO_POSITIONS = """{"data":{"tseOtcPosition":[]}}"""
    }
}
