package com.privovio.publicfeature.order

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.tabs.TabLayout
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.order.VirtualTradeOrderFragment
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.order.VirtualTradeOrderViewModel
import com.privovio.publicfeature.order.feature.accounting.redirectRealizedProfit
import com.privovio.publicfeature.order.feature.custom.dialog.PocketSimpleDialog
import com.privovio.publicfeature.order.feature.home.OrderHomeActivity
import com.privovio.publicfeature.order.feature.home.OrderHomeActivityContract
import com.privovio.publicfeature.order.feature.inventory.dialog.InventoryDialogFragment
import com.privovio.publicfeature.order.feature.order.data.OrderParam
import com.privovio.publicfeature.order.feature.order.delegateconfirm.DelegateConfirmDialog
import com.privovio.publicfeature.order.feature.order.entrust.EntrustFragment
import com.privovio.publicfeature.order.feature.order.realtimetrend.RealtimeTrendFragment
import com.privovio.testing.clickText
import com.privovio.testing.pointBackendAt
import com.privovio.testing.screenText
import com.privovio.testing.waitFor
import com.privovio.testing.layOut
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.android.controller.ActivityController

/**
 * The order feature's pages as the order home opens them for the member's virtual-trade account: the inventory and
 * a position's detail, the history statement from the accounting tab, the realized profit (Pocket's accounting link),
 * and the order page with the search page, its quote pages and the order confirmation, against a local server that
 * answers the account's virtual-trade queries and the commodity search; the market data it has no rows for.
 */
@RunWith(RobolectricTestRunner::class)
class OrderFeaturePagesTest {

    private val server = MockWebServer()
    private val context: Context get() = ApplicationProvider.getApplicationContext()
    private val requests = CopyOnWriteArrayList<String>()
    private val opened = mutableListOf<ActivityController<out Activity>>()

    @Before
    fun serve() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val query = request.body.readUtf8()
                requests += request.path + " " + query
                val reply = when {
                    request.path?.endsWith("-api/graphql") != true -> null
                    "allAccountInfo" in query -> ACCOUNTS
                    "tseOtcPosition(accountId: 9)" in query -> INVENTORY
                    "tseOtcDealByCustomPeriod(accountId: 9" in query -> DEALS
                    else -> null
                } ?: STOCKS.takeIf { request.path == "/CustomGroupService/Stocks/Search" && "台積" in query }
                    ?: "[]".takeIf { request.path.orEmpty().startsWith("/AdditionInformationRevisit/") }
                return reply?.let { MockResponse().setBody(it) } ?: MockResponse().setResponseCode(404)
            }
        }
        server.start()
        pointBackendAt(server.url("/").toString())
    }

    @After
    fun stop() {
        opened.reversed().forEach { it.pause().stop().destroy() }
        // Compose's frame dispatch left queued on the main looper would stall every later test's recomposition
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        server.shutdown()
    }

    private fun openHome(brokerage: Brokerage = Brokerage.VirtualTrade): OrderHomeActivity {
        val intent = OrderHomeActivityContract().createIntent(context, OrderHomeActivityContract.ExtraData(brokerage))
        return Robolectric.buildActivity(OrderHomeActivity::class.java, intent).setup().also { opened += it }.get()
    }

    /** Opens the activity that [activity] started last. */
    private fun openStartedBy(activity: Activity): Activity {
        val intent = checkNotNull(shadowOf(activity).nextStartedActivity)
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().also { opened += it }.get()
    }

    private fun Activity.shows(vararg texts: String) =
        waitFor { layOut(window.decorView); screenText(window.decorView).containsAll(texts.toList()) }

    private fun OrderHomeActivity.selectTab(position: Int) {
        tabLayoutIn(window.decorView)!!.getTabAt(position)!!.select()
    }

    private fun tabLayoutIn(view: View): TabLayout? = view as? TabLayout
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { tabLayoutIn(group.getChildAt(it)) } }

    private fun Fragment.dialogs(): List<DialogFragment> =
        childFragmentManager.fragments.filterIsInstance<DialogFragment>() + childFragmentManager.fragments.flatMap { it.dialogs() }

    @Test
    fun theInventoryTabListsTheAccountsPositionsAndOpensOnesDetail() {
        val home = openHome()
        home.shows("A-9", "庫存")
        home.selectTab(3)
        home.shows("台積電")

        clickText(home.window.decorView, "台積電")

        val page = home.supportFragmentManager.fragments.single()
        waitFor { page.dialogs().any { it is InventoryDialogFragment } }
        val dialog = page.dialogs().first { it is InventoryDialogFragment }
        waitFor { screenText(dialog.requireDialog().window!!.decorView).contains("台積電") }
    }

    @Test
    fun theAccountingTabOpensTheHistoryStatementOfTheAccountsDeals() {
        val home = openHome()
        home.shows("A-9", "帳務")
        home.selectTab(4)
        home.shows("歷史對帳單")

        clickText(home.window.decorView, "歷史對帳單")

        val statement = openStartedBy(home)
        statement.shows("歷史對帳單", "近一週", "2330", "買進", "-500,020")
    }

    @Test
    fun theRealizedProfitPageShowsItsPeriodsAndReportsThatNoPocketAccountIsSignedIn() {
        val home = openHome(Brokerage.Pocket)
        redirectRealizedProfit(home, Brokerage.Pocket)

        val page = openStartedBy(home)
        page.shows("已實現損益", "近一週", "日期", "標的")
        waitFor { ShadowToast.getTextOfLatestToast() == context.getString(R.string.order_error) }
    }

    @Test
    fun theOrderPageTakesTheCommodityPickedOnTheSearchPageIntoItsQuotePages() {
        val home = openHome()
        home.shows("A-9", "限價")
        home.findViewById<View>(R.id.empty_commodity_search_background_imageFilterView).performClick()
        val searchIntent = checkNotNull(shadowOf(home).peekNextStartedActivity())

        val search = openStartedBy(home)
        search.findViewById<EditText>(R.id.search_input_editText).setText("台積")
        search.shows("台積電", "2330")
        search.findViewById<RecyclerView>(R.id.result_recyclerView).getChildAt(0).performClick()
        waitFor { search.isFinishing }
        shadowOf(home).receiveResult(searchIntent, shadowOf(search).resultCode, shadowOf(search).resultIntent)

        home.shows("台積電", "2330")
        val entrust = home.supportFragmentManager.fragments.flatMap { it.allChildren() }.filterIsInstance<EntrustFragment>().single()
        val rows = entrust.requireView().findViewById<RecyclerView>(R.id.transaction_buy_recyclerView)
        waitFor { rows.adapter?.itemCount == 5 && rows.childCount > 0 && "-" in screenText(rows) }

        requests.clear()
        home.findViewById<TabLayout>(R.id.information_tabLayout).getTabAt(1)!!.select()
        waitFor { home.supportFragmentManager.fragments.flatMap { it.allChildren() }.any { it is RealtimeTrendFragment && it.isResumed } }
        waitFor { requests.any { "CandlestickChartTick" in it && "2330" in it } }

        val price = home.findViewById<EditText>(R.id.order_price_editText)
        price.requestFocus()
        price.setText("500")
        price.clearFocus()
        waitFor { price.text.toString() == "500.00" }
        home.findViewById<View>(R.id.buy_in_textView).performClick()

        waitFor { home.supportFragmentManager.fragments.flatMap { it.allChildren() }.any { it is DelegateConfirmDialog } }
        val confirm = listOf("委託確認", "現股買進", "台積電 2330", "買 500.00", "送出委託確認")
        waitFor { screenText(ShadowDialog.getLatestDialog().window!!.decorView).containsAll(confirm) }
    }

    @Test
    fun anOrderWithoutACommodityIsAnInputErrorThatTheOrderPageShowsInItsHintDialog() {
        val home = openHome()
        home.shows("A-9", "限價")
        val page = home.supportFragmentManager.fragments.flatMap { it.allChildren() }.filterIsInstance<VirtualTradeOrderFragment>().single()
        // the page's buy and sell buttons take no order without a commodity; its view model's own check is what shows
        // the hint, given the page's order as the buttons read it
        val order = page.viewModel.state.value.run {
            OrderParam(commodity, marketOption, priceOption, orderOption, shareOption, volumeOption, tradeOption,
                commodityOverview, estimatePrice, canCreditTrade)
        }
        page.viewModel.previewOrder(VirtualTradeOrderViewModel.OrderSide.Buy, order)

        waitFor { page.dialogs().any { it is PocketSimpleDialog } }
        val hint = page.dialogs().first { it is PocketSimpleDialog }.requireDialog()
        waitFor { screenText(hint.window!!.decorView).containsAll(listOf("提示訊息", "未選擇商品", "確定")) }
        hint.findViewById<View>(R.id.positive_button).performClick()
        waitFor { !hint.isShowing }
    }

    private fun Fragment.allChildren(): List<Fragment> = listOf(this) + childFragmentManager.fragments.flatMap { it.allChildren() }

    private companion object {
        const val STOCKS = """[{"id":"2330","name":"台積電","marketType":2,"subType":90}]"""
        const val ACCOUNTS = """{"data":{"allAccountInfo":[{"account":9,"name":"A","groupId":1,"memberId":42,
            "accountPayType":1,"accountType":1,"isDelete":false}]}}"""
        const val INVENTORY = """{"data":{"tseOtcPosition":[{"account":9,"bs":66,"canOrdQty":"1000","commKey":"2330",
            "commName":"台積電","cost":"500000","dealAvgPr":"500","incomeLoss":"10000","inventoryQty":"1000","nowPr":"510",
            "ratio":"2","tradeType":1}]}}"""
        val DEALS = """{"data":{"tseOtcDealByCustomPeriod":[{"te":${System.currentTimeMillis() / 1000 - 3600},"account":9,
            "ordNo":77,"stockMarketType":1,"tradeType":1,"buySellType":66,"commKey":"2330","dealPr":"500","dealQty":"1000",
            "fee":"20","tax":"0","actualCost":"500020"}]}}"""
    }
}
