/*
 * Drives the order feature under Robolectric against a MockWebServer. Requests whose path ends in
 * -api/graphql are answered by a substring of the body; the order, commodity, stock-search and
 * revisit paths fall back through a chain of takeIf checks; everything else gets 404. Each request
 * is recorded as path and body. Tests open OrderHomeActivity through its contract, switch tabs,
 * tap texts, follow started activities, and check shown texts, view geometry and the requests
 * sent. Some tests load the home first and then call use cases or view models from the Koin
 * container directly, swapping the deals reply between calls.
 */
package com.privovio.publicfeature.order

import com.github.mikephil.charting.charts.LineChart
import com.privovio.publicfeature.order.chart.renderer.highlighlabel.LineHighlightLabelRendererDelegate
import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.core.os.BundleCompat
import androidx.lifecycle.Lifecycle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.tabs.TabLayout
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.order.VirtualTradeOrderFragment
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.order.VirtualTradeOrderViewModel
import com.privovio.publicfeature.order.common.LifecycleEvent
import com.privovio.publicfeature.order.ext.getCompareColor
import com.privovio.publicfeature.order.feature.accounting.historystatement.usecase.GetHistoryStatementUseCase
import com.privovio.publicfeature.order.feature.accounting.redirectRealizedProfit
import com.privovio.publicfeature.order.feature.custom.dialog.PocketSimpleDialog
import com.privovio.publicfeature.order.feature.home.OrderHomeActivity
import com.privovio.publicfeature.order.feature.home.OrderHomeActivityContract
import com.privovio.publicfeature.order.feature.inventory.dialog.InventoryDialogFragment
import com.privovio.publicfeature.order.feature.order.data.OrderParam
import com.privovio.publicfeature.order.feature.order.delegateconfirm.DelegateConfirmDialog
import com.privovio.publicfeature.order.feature.order.delegateconfirm.DelegateConfirmViewModel
import com.privovio.publicfeature.order.feature.order.delegateconfirm.data.DelegateConfirmBundle
import com.privovio.publicfeature.order.model.DataLoadEvent
import com.privovio.publicfeature.order.feature.order.entrust.EntrustFragment
import com.privovio.publicfeature.order.feature.order.realtimetrend.RealtimeTrendFragment
import com.privovio.publicfeature.order.feature.accounting.realizedprofit.usecase.GetRealizedProfitUseCase
import com.privovio.publicfeature.order.model.TransactionType
import com.privovio.testing.clickText
import com.privovio.testing.pointBackendAt
import com.privovio.testing.screenText
import com.privovio.testing.shownRect
import com.privovio.testing.shownTopDown
import com.privovio.testing.shownView
import com.privovio.testing.tap
import com.privovio.testing.tapText
import com.privovio.testing.waitFor
import com.privovio.testing.layOut
import java.math.BigDecimal
import java.time.Duration
import java.util.Calendar
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.android.controller.ActivityController

/**
 * The order feature's pages as the order home opens them for the member's virtual-trade account: the inventory and
 * a position's detail, the history statement from the accounting tab, the realized profit (Pocket's accounting link),
 * and the order page with the search page, its quote pages, the order confirmation and the order's update, against a
 * local server that answers the account's virtual-trade queries and orders and the commodity search; the market data
 * it has no rows for.
 */
@RunWith(RobolectricTestRunner::class)
class OrderFeaturePagesTest {

    private val server = MockWebServer()
    private val context: Context get() = ApplicationProvider.getApplicationContext()
    private val requests = CopyOnWriteArrayList<String>()
    /**
     * Every activity a test builds is kept here, so teardown can destroy all of them.
     */
    private val opened = mutableListOf<ActivityController<out Activity>>()
    /**
     * Setting this to null leaves the deals query with no reply and sends it to the 404 branch;
     * the failed-period test relies on that.
     */
    private var deals: String? = DEALS

    @Before
    fun serve() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val query = request.body.readUtf8()
                requests += request.path + " " + query
                val reply = when {
                    // A path that is not a GraphQL endpoint, or a GraphQL body that matches no
                    // branch, yields null and falls through to the elvis chain below.
                    request.path?.endsWith("-api/graphql") != true -> null
                    "allAccountInfo" in query -> ACCOUNTS
                    "tseOtcPosition(accountId: 9)" in query -> INVENTORY
                    "tseOtcDealByCustomPeriod(accountId: 9" in query -> deals
                    else -> null
                } ?: """{"OrdNo":555}""".takeIf { request.path == "/trading-api/Trading/TseOtc/NewOrder" }
                    ?: COMMODITIES.takeIf { "DtNo=27498114" in query }
                    ?: STOCKS.takeIf { request.path == "/CustomGroupService/Stocks/Search" && "台積" in query }
                    ?: "[]".takeIf { request.path.orEmpty().startsWith("/AdditionInformationRevisit/") }
                // A reply still null after the whole chain becomes a 404.
                return reply?.let { MockResponse().setBody(it) } ?: MockResponse().setResponseCode(404)
            }
        }
        server.start()
        pointBackendAt(server.url("/").toString())
    }

    @After
    fun stop() {
        // Newest first, so pages started from the home are destroyed before the home itself.
        opened.reversed().forEach { it.pause().stop().destroy() }
        // One test pauses the choreographer; un-pausing here gives later tests their frames back.
        ShadowChoreographer.setPaused(false)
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
        // nextStartedActivity removes the intent it returns; checkNotNull fails right away if
        // nothing was started.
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

    /**
     * Collects dialog fragments from child fragment managers at every depth below this fragment,
     * not the fragment itself.
     */
    private fun Fragment.dialogs(): List<DialogFragment> =
        childFragmentManager.fragments.filterIsInstance<DialogFragment>() + childFragmentManager.fragments.flatMap { it.dialogs() }

    @Test
    fun theInventoryTabListsTheAccountsPositionsAndOpensOnesDetail() {
        val home = openHome()
        home.shows("A-9", "庫存")
        home.selectTab(3)
        home.shows("台積電")

        clickText(home.window.decorView, "台積電")

        // The home hosts a single top fragment, and the inventory dialog is looked up among its
        // descendants.
        val page = home.supportFragmentManager.fragments.single()
        waitFor { page.dialogs().any { it is InventoryDialogFragment } }
        val dialog = page.dialogs().first { it is InventoryDialogFragment }
        val detail = dialog.requireDialog().window!!.decorView
        waitFor { screenText(detail).contains("台積電") }
        // each figure in a line with its label, after it
        for ((label, figure) in listOf("平均成本" to R.id.avg_price_textView, "損益" to R.id.profit_textView)) {
            val (named, shown) = shownRect(shownView(detail, label)) to shownRect(detail.findViewById(figure))
            // The label must end before its figure starts, and their vertical ranges must overlap,
            // so both sit on one line.
            assertTrue("$label at $named, its figure at $shown", named.right <= shown.left && named.top < shown.bottom && shown.top < named.bottom)
        }
        tapText(detail, "關閉")
        // The dialog counts as closed once its fragment is no longer added.
        waitFor { !dialog.isAdded }
    }

    @Test
    fun theAccountingTabOpensTheHistoryStatementOfTheAccountsDeals() {
        val home = openHome()
        home.shows("A-9", "帳務")
        home.selectTab(4)
        home.shows("歷史對帳單")

        clickText(home.window.decorView, "歷史對帳單")

        val statement = openStartedBy(home)
        // The shown amount comes from DEALS: 500 × 1000 shares plus fee 20 gives actualCost
        // 500020, shown with a grouping separator and a minus sign.
        statement.shows("歷史對帳單", "近一週", "2330", "買進", "-500,020")
    }

    @Test
    fun theHistoryStatementLoadsAnotherPeriodAfterAFailedOne() {
        // With no deals reply the first period's load gets a 404, which the page is expected to
        // report with the order error toast.
        deals = null
        val home = openHome()
        home.shows("A-9", "帳務")
        home.selectTab(4)
        home.shows("歷史對帳單")
        clickText(home.window.decorView, "歷史對帳單")

        val statement = openStartedBy(home)
        statement.shows("歷史對帳單", "近兩週")
        waitFor { ShadowToast.getTextOfLatestToast() == context.getString(R.string.order_error) }
        // Restored before another period is picked, so the next load succeeds and shows the deal.
        deals = DEALS
        clickText(statement.window.decorView, "近兩週")
        statement.shows("2330", "-500,020")
    }

    @Test
    fun theRealizedProfitPageShowsItsPeriodsAndReportsThatNoPocketAccountIsSignedIn() {
        val home = openHome(Brokerage.Pocket)
        // Opens the realized-profit page for the Pocket brokerage; the test expects its period
        // labels and the order error toast.
        redirectRealizedProfit(home, Brokerage.Pocket)

        val page = openStartedBy(home)
        page.shows("已實現損益", "近一週", "日期", "標的")
        waitFor { ShadowToast.getTextOfLatestToast() == context.getString(R.string.order_error) }
    }

    @Test
    fun theVirtualRealizedProfitRatesAreIncomeOverCostAndAPeriodWithoutDealsIsNoError() {
        openHome().shows("A-9")
        // The use case is the one bound under the VirtualTrade qualifier; it runs only after the
        // home has shown the account.
        val realizedProfit = GlobalContext.get().get<GetRealizedProfitUseCase>(named(Brokerage.VirtualTrade))
        // Today is both the start and the end of the period; the stubbed deal's te is one hour
        // before now, in epoch seconds.
        val today = Calendar.getInstance()
        // Sold for 10 x 1000 at a cost of 12000, less tax 30 and fee 14: an income of 1956.
        deals = """{"data":{"tseOtcDealByCustomPeriod":[{"te":${System.currentTimeMillis() / 1000 - 3600},"account":9,
            "ordNo":78,"stockMarketType":1,"tradeType":1,"buySellType":83,"commKey":"2330","dealPr":"10","dealQty":"1000",
            "fee":"14","tax":"30","actualCost":"12000"}]}}"""
        // The use case returns a Result, and getOrThrow turns a failure into a test error.
        val sold = runBlocking { realizedProfit(TransactionType.All, today, today) }.getOrThrow()
        assertEquals(1956L, sold.incomeStatement)
        // The rate is income over cost: 1956 / 12000 = 0.163.
        assertEquals(0.163, sold.realizedProfitList.single().incomeRate, 1e-9)
        // compareTo ignores scale, so 0.163 and 0.1630 compare as equal.
        assertEquals(0, BigDecimal("0.163").compareTo(sold.ror))

        deals = """{"data":{"tseOtcDealByCustomPeriod":[]}}"""
        val none = runBlocking { realizedProfit(TransactionType.All, today, today) }.getOrThrow()
        // A period with no deals gives a rate of zero rather than a failure.
        assertEquals(0, BigDecimal.ZERO.compareTo(none.ror))
    }

    @Test
    fun theVirtualHistoryStatementRateKeepsItsFractionForWholeNumberAmounts() {
        openHome().shows("A-9")
        val history = GlobalContext.get().get<GetHistoryStatementUseCase>(named(Brokerage.VirtualTrade))
        val today = Calendar.getInstance()
        // Sold for 10 x 1000 less fee 14 and tax 30 (9956) at a cost of 12000.
        deals = """{"data":{"tseOtcDealByCustomPeriod":[{"te":${System.currentTimeMillis() / 1000 - 3600},"account":9,
            "ordNo":78,"stockMarketType":1,"tradeType":1,"buySellType":83,"commKey":"2330","dealPr":"10","dealQty":"1000",
            "fee":"14","tax":"30","actualCost":"12000"}]}}"""

        val statement = runBlocking { history(TransactionType.All, today, today) }.getOrThrow()

        // Proceeds less costs: 9956 − 12000 = −2044.
        assertEquals(-2044L, statement.totalGainLoss)
        // −2044 / 12000 ≈ −0.170333; the delta checks that the fraction is kept rather than cut to
        // a whole number.
        assertEquals(-2044 / 12000.0, statement.totalRor.toDouble(), 1e-9)
    }

    @Test
    fun aVirtualHistoryStatementWhoseCostsComeToZeroHasARateOfZero() {
        openHome().shows("A-9")
        val history = GlobalContext.get().get<GetHistoryStatementUseCase>(named(Brokerage.VirtualTrade))
        val today = Calendar.getInstance()
        // actualCost is 0.00, so the cost the rate would be divided by is zero.
        deals = """{"data":{"tseOtcDealByCustomPeriod":[{"te":${System.currentTimeMillis() / 1000 - 3600},"account":9,
            "ordNo":79,"stockMarketType":1,"tradeType":1,"buySellType":83,"commKey":"2330","dealPr":"10","dealQty":"1000",
            "fee":"14","tax":"30","actualCost":"0.00"}]}}"""

        val statement = runBlocking { history(TransactionType.All, today, today) }.getOrThrow()

        // signum is 0 for zero at any scale, so 0 and 0.00 both pass.
        assertEquals(0, statement.totalRor.signum())
    }

    @Test
    fun theLineChartsHighlightLabelsReportNoHighlightsAsNone() {
        val chart = LineChart(context)
        // A freshly built chart has nothing highlighted, so highlighted() is expected to return
        // null.
        assertNull(LineHighlightLabelRendererDelegate(chart, chart.viewPortHandler).highlighted())
    }

    @Test
    fun aPriceComparedWithAnEndlessOrUndefinedValueTakesTheDefaultColour() {
        val white = context.getColor(R.color.order_color_ffffff)
        // An infinite receiver, and a NaN to compare against, both give the default white; 10
        // against 9.5 gives the other colour.
        assertEquals(white, Double.POSITIVE_INFINITY.getCompareColor(context))
        assertEquals(white, 10.0.getCompareColor(context, Double.NaN))
        assertEquals(context.getColor(R.color.order_color_ea272d), 10.0.getCompareColor(context, 9.5))
    }

    @Test
    fun aResumedPageCallsTheCallbackOfItsLatestComposition() {
        val host = Robolectric.buildActivity(ComponentActivity::class.java).setup().also { opened += it }
        val shownAccount = mutableStateOf("A-9")
        val refreshed = mutableListOf<String>()
        host.get().setContent {
            val account = shownAccount.value
            // The callback reads the account captured by the composition it was created in.
            LifecycleEvent { if (it == Lifecycle.Event.ON_RESUME) refreshed += account }
        }
        // Runs the first composition, which captures A-9.
        shadowOf(Looper.getMainLooper()).idle()
        shownAccount.value = "B-7"
        // Lets the state change recompose, so the newest callback captures B-7.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

        // Pausing and resuming fires ON_RESUME; the entry recorded must be B-7, not the first
        // composition's A-9.
        host.pause().resume()

        assertEquals("B-7", refreshed.last())
    }

    @Test
    fun aBuyOrderIsPlacedThroughTheOrderPagesLabelledControlsForTheCommodityPickedOnTheSearchPage() {
        val home = openHome()
        home.shows("A-9", "限價")
        val root = home.window.decorView
        tapText(root, "輸入股號或股名")
        // peek leaves the intent in place for openStartedBy and keeps it for delivering the search
        // result back.
        val searchIntent = checkNotNull(shadowOf(home).peekNextStartedActivity())

        val search = openStartedBy(home)
        val page = search.window.decorView
        // the bar (back and title) on top, then the search field, then the history with its clear button
        val field = shownView(page, "輸入股號或股名")
        waitFor { shownTopDown(listOf(shownView(page, "搜尋股票"), field, shownView(page, "清除紀錄"))) }
        // Typing starts the search; the STOCKS stub answers because the body contains the typed
        // name.
        field.setText("台積")
        search.shows("台積電", "2330")
        tapText(page, "台積電")
        waitFor { search.isFinishing }
        // Hands the search page's result back to the home by hand, as built controllers do not
        // pass results between each other.
        shadowOf(home).receiveResult(searchIntent, shadowOf(search).resultCode, shadowOf(search).resultIntent)

        home.shows("台積電", "2330")
        val entrust = home.supportFragmentManager.fragments.flatMap { it.allChildren() }.filterIsInstance<EntrustFragment>().single()
        val quotes = entrust.requireView().findViewById<RecyclerView>(R.id.transaction_buy_recyclerView)
        // Five buy-side rows with dashes, because the server has no market data for them.
        waitFor { quotes.adapter?.itemCount == 5 && quotes.childCount > 0 && "-" in screenText(quotes) }

        // Cleared first, so the chart request found next was sent after the second information tab
        // was chosen.
        requests.clear()
        home.findViewById<TabLayout>(R.id.information_tabLayout).getTabAt(1)!!.select()
        waitFor { home.supportFragmentManager.fragments.flatMap { it.allChildren() }.any { it is RealtimeTrendFragment && it.isResumed } }
        waitFor { requests.any { "CandlestickChartTick" in it && "2330" in it } }

        val price = home.findViewById<EditText>(R.id.order_price_editText)
        tap(price)
        price.setText("500")
        // The done action makes the page reformat the price to two decimals.
        price.onEditorAction(EditorInfo.IME_ACTION_DONE)
        waitFor { price.text.toString() == "500.00" }
        tap(home.findViewById(R.id.imgv_vol_amount_plus))
        waitFor { home.findViewById<EditText>(R.id.order_volume_editText).text.toString() == "2" }
        tapText(root, "買進")

        waitFor { home.supportFragmentManager.fragments.flatMap { it.allChildren() }.any { it is DelegateConfirmDialog } }
        val confirmDialog = home.supportFragmentManager.fragments.flatMap { it.allChildren() }.filterIsInstance<DelegateConfirmDialog>().first()
        val confirm = ShadowDialog.getLatestDialog().window!!.decorView
        waitFor { screenText(confirm).containsAll(listOf("委託確認", "現股買進", "台積電 2330", "買 500.00", "送出委託確認")) }
        // frames come at the frame rate from here, so the order's update stays over the page for its time
        ShadowChoreographer.setPaused(true)
        clickText(confirm, "送出委託確認")
        // The volume of 2 on the page goes out as OrdQty 2000 in the order body.
        waitFor { requests.any { it.startsWith("/trading-api/Trading/TseOtc/NewOrder") && "\"OrdQty\":\"2000\"" in it } }
        // the order's update over the page: a card with the status icon, then the trade type, name, price and volume
        waitFor { home.findViewById<View>(R.id.card_view_trade_update)?.let { shownRect(it).height() > 0 } == true }
        val update = home.findViewById<View>(R.id.card_view_trade_update)
        val line = listOf(R.id.order_status_imageView, R.id.trade_type_textView, R.id.commodity_name_textView,
            R.id.order_price_textView, R.id.slash_volume_textView).map { shownRect(update.findViewById(it)) }
        // Each part must sit inside the card, and each must end before the next one starts, in the
        // listed order.
        assertTrue("$line in ${shownRect(update)}", line.all { shownRect(update).contains(it) } &&
            line.zipWithNext().all { (before, after) -> before.right <= after.left })
        val texts = listOf(R.id.update_type_textView, R.id.commodity_name_textView, R.id.slash_volume_textView)
        assertEquals(listOf("委託成功", "台積電", "/ 2 張"), texts.map { update.findViewById<TextView>(it).text.toString() })
        waitFor { ShadowDialog.getShownDialogs().any { "委託成功" in screenText(it.window!!.decorView) } }

        // a second tap on the confirmation while its first is still being handed on sends no second order
        val bundle = BundleCompat.getParcelable(confirmDialog.requireArguments(), "bundle", DelegateConfirmBundle::class.java)
        val again = GlobalContext.get().get<DelegateConfirmViewModel> { parametersOf(bundle) }
        requests.clear()
        again.enterOrder()
        // Two calls back to back, before the first order's reply comes in.
        again.enterOrder()
        val events = CopyOnWriteArrayList<DataLoadEvent>()
        // Collects load events on the main scope, so the main looper must be idled for them to
        // arrive.
        val collecting = MainScope().launch { again.dataLoadEvent.collect { events += it } }
        waitFor { DataLoadEvent.Loaded in events }
        // One more second of looper time gives any second order the chance to go out before the
        // requests are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        collecting.cancel()
        // Exactly one order request means the second enterOrder sent nothing.
        assertEquals(1, requests.count { it.startsWith("/trading-api/Trading/TseOtc/NewOrder") })
    }

    @Test
    fun anOrderWithoutACommodityIsAnInputErrorThatTheOrderPageShowsInItsHintDialog() {
        val home = openHome()
        home.shows("A-9", "限價")
        val page = home.supportFragmentManager.fragments.flatMap { it.allChildren() }.filterIsInstance<VirtualTradeOrderFragment>().single()
        // the page's buy and sell buttons take no order without a commodity; its view model's own check is what shows
        // the hint, given the page's order as the buttons read it
        val order = page.viewModel.state.value.run {
            // Builds the order from the page's current state, with no commodity picked yet.
            OrderParam(commodity, marketOption, priceOption, orderOption, shareOption, volumeOption, tradeOption,
                commodityOverview, estimatePrice, canCreditTrade)
        }
        page.viewModel.previewOrder(VirtualTradeOrderViewModel.OrderSide.Buy, order)

        waitFor { page.dialogs().any { it is PocketSimpleDialog } }
        val hint = page.dialogs().first { it is PocketSimpleDialog }.requireDialog()
        waitFor { screenText(hint.window!!.decorView).containsAll(listOf("提示訊息", "未選擇商品", "確定")) }
        // the title on top, the message under it, the button under the message
        waitFor { shownTopDown(listOf(R.id.title_textView, R.id.message_textView, R.id.positive_button).map { hint.findViewById(it) }) }
        tap(hint.findViewById(R.id.positive_button))
        waitFor { !hint.isShowing }
    }

    /**
     * Lists this fragment and every descendant fragment, depth first.
     */
    private fun Fragment.allChildren(): List<Fragment> = listOf(this) + childFragmentManager.fragments.flatMap { it.allChildren() }

    private companion object {
        /**
         * A title row followed by data rows, each row in the order of the title's columns.
         */
        const val COMMODITIES = """{"Title":["股票代號","股票名稱","股票類型"],"Data":[["2330","台積電","1"]]}"""
        const val STOCKS = """[{"id":"2330","name":"台積電","marketType":2,"subType":90}]"""
        const val ACCOUNTS = """{"data":{"allAccountInfo":[{"account":9,"name":"A","groupId":1,"memberId":42,
            "accountPayType":1,"accountType":1,"isDelete":false}]}}"""
        const val INVENTORY = """{"data":{"tseOtcPosition":[{"account":9,"bs":66,"canOrdQty":"1000","commKey":"2330",
            "commName":"台積電","cost":"500000","dealAvgPr":"500","incomeLoss":"10000","inventoryQty":"1000","nowPr":"510",
            "ratio":"2","tradeType":1}]}}"""
        /**
         * A val rather than a const because it embeds the current time: te is one hour before the
         * moment the companion is first loaded.
         */
        val DEALS = """{"data":{"tseOtcDealByCustomPeriod":[{"te":${System.currentTimeMillis() / 1000 - 3600},"account":9,
            "ordNo":77,"stockMarketType":1,"tradeType":1,"buySellType":66,"commKey":"2330","dealPr":"500","dealQty":"1000",
            "fee":"20","tax":"0","actualCost":"500020"}]}}"""
    }
}
