package com.privovio.publicfeature.order

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.google.android.material.tabs.TabLayout
import androidx.compose.ui.semantics.SemanticsActions
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import com.garlelio.gatewayconnector.certificateauthority.CAComponent
import com.garlelio.gatewayconnector.certificateauthority.data.VenderID
import com.privovio.backend2.base.model.setting.jwt.JwtSetting
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.backend2.base.model.request.AccessToken
import com.privovio.pocket_application.GatewayServer
import com.privovio.pocket_data.common.model.manager.PocketModuleManagerImpl
import com.privovio.pocket_data.tw.model.adapter.TwGatewayAdapter
import com.privovio.pocket_domain.common.model.manager.PocketModuleManager
import com.privovio.pocket_domain.tw.usecase.certificate.TwCreateCertificateUseCase
import com.privovio.pocket_domain.tw.usecase.certificate.TwInstallCertificateUseCase
import com.privovio.publicfeature.order.application.pocket.tw.view.quickorder.PocketQuickOrderBottomSheetDialogFragment
import com.privovio.publicfeature.order.application.pocket.tw.view.importinventory.contract.PocketImportInventoryContract
import com.privovio.publicfeature.order.feature.home.OrderHomeActivityContract
import com.privovio.publicfeature.order.feature.certification.CertificationContract
import com.privovio.publicfeature.order.feature.certification.CertificationResult
import com.privovio.publicfeature.order.feature.setting.SettingActivity
import com.privovio.publicfeature.order.usecase.login.CheckPocketTradeReadinessUseCase
import com.privovio.testing.allNodes
import com.privovio.testing.click
import com.privovio.testing.clickText
import com.privovio.testing.clickableNodes
import com.privovio.testing.pointBackendAt
import com.privovio.testing.layOut
import com.privovio.testing.screenText
import com.privovio.testing.shownTopDown
import com.privovio.testing.shownView
import com.privovio.testing.tapText
import com.privovio.testing.waitFor
import java.time.Duration
import java.util.concurrent.LinkedBlockingQueue
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import pkt.java.BasePacket
import pkts.CheckUserPacket
import pkts.CheckUserResultPacket
import pkts.DeliveryDetailResultPacket
import pkts.EnterOrderPacket
import pkts.GetDeliveryDetailPacket
import pkts.GetOrderPacket
import pkts.GetTradePacket
import pkts.GetRealtimeInventoryPacket
import pkts.LoginResultPacket
import pkts.QueryProductPacket
import pkts.QueryProductResultPacket
import pkts.OrderResultPacket
import pkts.OrderStatusPacket
import pkts.RealtimeInventoryResultPacket
import pkts.SendOTPPacket
import pkts.SendOTPResultPacket
import pkts.TradeResultPacket
import pkts.VerifyOTPPacket
import pkts.VerifyOTPResultPacket

/**
 * The Pocket pages as a member reaches them: the Pocket login (its form, the broker's gateway played on this machine at
 * the address of the pocket settings) and the pages behind it, against a local server that knows nothing.
 */
@RunWith(RobolectricTestRunner::class)
class PocketLoggedInPagesTest {

    private val server = MockWebServer()
    private lateinit var gateway: GatewayServer
    private val context: Context get() = ApplicationProvider.getApplicationContext()
    private var opened: ActivityController<out Activity>? = null
    @Volatile private var answering = false
    @Volatile private var gatewayServing = true
    /** The dtno tables the local server answers, by dtno number (or a text of the request body); everything else is 404. */
    private val tables = mutableMapOf<String, String>()
    /** The orders the gateway took. */
    private val orders = LinkedBlockingQueue<EnterOrderPacket>()

    @Before
    fun serve() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val body = request.body.readUtf8()
                return tables.entries.firstOrNull { (dtno, _) -> dtno in body }?.let { MockResponse().setBody(it.value) }
                    // the market data has no rows (a 404 there fails the entrust page's combined streams twice, and
                    // the second error has nowhere to go: it ends the app)
                    ?: MockResponse().setBody("[]").takeIf { tables.isNotEmpty() && request.path.orEmpty().startsWith("/AdditionInformationRevisit/") }
                    ?: MockResponse().setResponseCode(404)
            }
        }
        server.start()
        // The login's spinner animates without end: frames come at the frame rate instead of one after the other at
        // once, so idling the looper for a while returns.
        ShadowChoreographer.setPaused(true)
        pointBackendAt(server.url("/").toString())
        gateway = GatewayServer()
        loadKoinModules(module {
            single<PocketModuleManager> { PocketModuleManagerImpl.Builder.build { twGatewayUrl = gateway.url } }
        })
    }

    @After
    fun stop() {
        answering = false
        gatewayServing = false
        opened?.pause()?.stop()?.destroy()
        ShadowChoreographer.setPaused(false)
        // Compose's frame dispatch left queued on the main looper would stall every later test's recomposition
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // the session ends first: a logged-in connector whose gateway goes away reconnects in the background
        runBlocking { GlobalContext.get().get<TwGatewayAdapter>().disconnect() }
        gateway.close()
        server.shutdown()
    }

    private fun open(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().also { opened = it }.get()
    }

    /**
     * Fills the login form as [id] with [typedPassword], agrees to the disclaimer and logs in; the gateway takes it. The
     * member's certificate is on the device, installed at an earlier sign-in, unless [holdsCertificate] is false.
     */
    private fun logIn(activity: Activity, id: String = ID, typedPassword: String = "secret88", holdsCertificate: Boolean = true) {
        if (holdsCertificate) CAComponent(context, "", VenderID.CMoney).run {
            create(id, 2048).getOrThrow()
            install(id, "").getOrThrow()
        }
        val root = activity.window.decorView
        waitFor { "登入" in screenText(root) && editableNodes(activity).size == 2 }
        val (idNumber, password) = editableNodes(activity)
        idNumber.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(id))
        password.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(typedPassword))
        clickText(root, "已閱讀")
        waitFor { clickableNodes(root).any { n -> n.isEnabledLogin() } }
        answering = true
        Thread {
            // the connector's login is its first request on a new connection and sends no packet: answer until taken
            while (answering) {
                runCatching { gateway.answer(loginAnswer(id)) }
                Thread.sleep(100)
            }
        }.apply { isDaemon = true }.start()
        Thread {
            // the pages behind the login ask the account's inventory and settlements
            while (gatewayServing) {
                when (val query = runCatching { gateway.take<BasePacket>() }.getOrNull()) {
                    is GetRealtimeInventoryPacket -> gateway.answer(RealtimeInventoryResultPacket().apply {
                        m_seq = query.m_seq
                        m_code = "000000"
                        m_brkid = query.m_bcid
                        m_accn = query.m_accn
                        m_rtglsum = "1200"
                        m_rtis.add(RealtimeInventoryResultPacket.Rti().apply {
                            m_sym = "2330"; m_symna = "台積電"; m_trdt = "0"; m_mkt = 1; m_vol = "2000"; m_cost = "1000000"
                        })
                        m_rtis.add(RealtimeInventoryResultPacket.Rti().apply {
                            m_sym = "2454"; m_symna = "聯發科"; m_trdt = "0"; m_mkt = 1; m_vol = "1000"; m_cost = "1100000"
                        })
                    })
                    // no product list: the commodity lookups end at once instead of waiting out their time limit
                    is QueryProductPacket -> gateway.answer(QueryProductResultPacket().apply { m_seq = query.m_seq; m_code = "900001" })
                    is GetOrderPacket -> gateway.answer(OrderResultPacket().apply {
                        m_seq = query.m_seq
                        m_code = "000000"
                        m_orders.add(OrderResultPacket.Order().apply {
                            m_sym = "2330"; m_symna = "台積電"; m_mkt = 1; m_entsta = 2; m_entid = "A0001"; m_side = 0
                            m_apcode = 1; m_ptype = 0; m_trdt = "0"; m_price = 512.0; m_vol = 3; m_celable = 1; m_entcond = "R"
                            m_wdate = "20261217"; m_odate = "20261217"; m_otime = "093000"
                        })
                        m_orders.add(OrderResultPacket.Order().apply {
                            m_sym = "2454"; m_symna = "聯發科"; m_mkt = 1; m_entsta = 2; m_entid = "A0004"; m_side = 1
                            m_apcode = 1; m_ptype = 0; m_trdt = "0"; m_price = 1105.0; m_vol = 1; m_celable = 1; m_entcond = "R"
                            m_wdate = "20261217"; m_odate = "20261217"; m_otime = "093500"
                        })
                    })
                    is GetTradePacket -> gateway.answer(TradeResultPacket().apply {
                        m_seq = query.m_seq
                        m_code = "000000"
                        m_trades.add(TradeResultPacket.Trade().apply {
                            m_sym = "2317"; m_symna = "鴻海"; m_mkt = 1; m_side = 1; m_price = 204.5; m_vol = 2; m_dealt = "100500"
                            m_entid = "A0002"; m_apcode = 1; m_entsta = 2; m_trdt = "0"; m_entcond = "R"; m_amt = "409000"
                            m_deald = "20261217"
                        })
                        m_trades.add(TradeResultPacket.Trade().apply {
                            m_sym = "2303"; m_symna = "聯電"; m_mkt = 1; m_side = 0; m_price = 48.5; m_vol = 3; m_dealt = "101500"
                            m_entid = "A0005"; m_apcode = 1; m_entsta = 2; m_trdt = "0"; m_entcond = "R"; m_amt = "145500"
                            m_deald = "20261217"
                        })
                    })
                    is EnterOrderPacket -> {
                        orders.put(query)
                        gateway.answer(OrderStatusPacket().apply { m_seq = query.m_seq; m_code = "000000"; m_ordt = "2"; m_ordno = "A0003" })
                    }
                    // the certificate application: the birthday is checked, the code sent to the phone and checked
                    is CheckUserPacket -> gateway.answer(CheckUserResultPacket().apply {
                        m_seq = query.m_seq
                        m_code = if (query.m_bdate == BIRTHDAY) "0" else "M013"
                        m_msg = if (query.m_bdate == BIRTHDAY) "" else "生日錯誤"
                        m_mobile = MOBILE
                    })
                    is SendOTPPacket -> gateway.answer(SendOTPResultPacket().apply {
                        m_seq = query.m_seq; m_code = "0"; m_mobile = MOBILE; m_exsecs = "300"; m_resecs = "60"
                    })
                    is VerifyOTPPacket -> gateway.answer(VerifyOTPResultPacket().apply { m_seq = query.m_seq; m_code = "0" })
                    is GetDeliveryDetailPacket -> gateway.answer(DeliveryDetailResultPacket().apply {
                        m_seq = query.m_seq
                        m_code = "000000"
                        m_details.add(DeliveryDetailResultPacket.Detail().apply { m_ddate = "20991231"; m_amount = "-3000" })
                    })
                }
            }
        }.apply { isDaemon = true }.start()
        clickText(root, "登入")
    }

    private fun SemanticsNode.isEnabledLogin(): Boolean = config.getOrNull(SemanticsProperties.Disabled) == null &&
        (listOf(this) + children).any { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "登入" } == true }

    private fun editableNodes(activity: Activity) = clickableNodes(activity.window.decorView).filter {
        it.config.getOrNull(SemanticsActions.SetText) != null
    }

    @Test
    fun theImportInventoryLoginReportsTheLoginToItsCaller() {
        val contract = PocketImportInventoryContract()
        val activity = open(contract.createIntent(context, PocketImportInventoryContract.ExtraData()))
        logIn(activity)

        waitFor { activity.isFinishing }
        val result = shadowOf(activity)
        assertEquals(
            PocketImportInventoryContract.ResultData(isLoginSuccess = true),
            contract.parseResult(result.resultCode, result.resultIntent)
        )
    }

    private fun openPocketHomeAndLogIn(id: String = ID): View {
        val intent = OrderHomeActivityContract().createIntent(context, OrderHomeActivityContract.ExtraData(Brokerage.Pocket))
        val activity = open(intent)
        logIn(activity, id)
        val root = activity.window.decorView
        waitFor(60_000) { screenText(root).containsAll(listOf("閃電下單", "輸入股號或股名", "限價", "ROD")) }
        answering = false
        return root
    }

    @Test
    fun aTooShortPasswordShowsTheLoginErrorDialog() {
        val intent = OrderHomeActivityContract().createIntent(context, OrderHomeActivityContract.ExtraData(Brokerage.Pocket))
        logIn(open(intent), typedPassword = "abc")
        waitFor { dialogShows("密碼格式錯誤") }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun thePocketHomeLogsInToTheRegularOrderPageWhichTellsOfThePocketEnvironmentAndSwitchesToTheFlashOrderPage() {
        val root = openPocketHomeAndLogIn()
        waitFor { dialogShows("進入口袋證券環境", "我知道了") }
        // the price and volume steppers draw their sign, not a filled square
        for (id in listOf(R.id.imgv_price_minus, R.id.imgv_price_plus, R.id.imgv_vol_amount_minus, R.id.imgv_vol_amount_plus)) {
            val sign = root.findViewById<ImageView>(id).drawable
            val drawn = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888).also { sign.setBounds(0, 0, 24, 24); sign.draw(Canvas(it)) }
            assertTrue(drawn.getPixel(12, 12) != drawn.getPixel(1, 1))
        }
        clickText(root, "閃電下單")
        waitFor { screenText(root).containsAll(listOf("閃電下單模式", "尚未選擇股票", "買單全刪", "市價買", "一般下單")) }
    }

    @Test
    fun aStockUnderTheAdvanceCollectionRuleBringsUpItsWarning() {
        tables["27498114"] = """{"Title":["股票代號","股票名稱","股票類型"],"Data":[["2330","台積電","1"]]}"""
        tables["24310724"] = """{"Title":["日期","單筆委託限制數量","多筆委託限制數量","款券預收成數(%)"],"Data":[["20261217","10","50","100"]]}"""
        GlobalContext.get().get<JwtSetting>().accessToken = AccessToken("header.payload.signature")
        val intent = OrderHomeActivityContract().createIntent(context, OrderHomeActivityContract.ExtraData(Brokerage.Pocket, commodityId = "2330"))
        logIn(open(intent))
        waitFor(60_000) { dialogShows("預收款項提醒", "10", "50") }
    }

    @Test
    fun thePocketInventoryTabShowsTheAccountsHoldingsFromTheGatewayOnThePage() {
        val root = openPocketHomeAndLogIn()
        tabLayoutIn(root)!!.getTabAt(3)!!.select()
        waitFor { layOut(root); screenText(root).containsAll(listOf("庫存損益", "+1200", "台積電", "2,000", "聯發科", "1,000")) }
        // the home's pager fills the page below the connection bar, and each holding's row is drawn on it
        val page = Rect().also { root.findViewById<View>(R.id.viewPager2).getGlobalVisibleRect(it) }
        for (name in listOf("台積電", "聯發科")) {
            val rows = allNodes(root).filter { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == name } == true }
                .map { it.boundsInWindow }
            assertTrue("$name at $rows, page $page", rows.any { b ->
                b.height > 0 && page.contains(b.left.toInt(), b.top.toInt(), b.right.toInt(), b.bottom.toInt())
            })
        }
    }

    @Test
    fun thePocketAccountingTabShowsTheAccountOverview() {
        val root = openPocketHomeAndLogIn()
        tabLayoutIn(root)!!.getTabAt(4)!!.select()
        waitFor { screenText(root).containsAll(listOf("帳戶總覽", "帳戶餘額", "近三日交割款", "已實現損益")) }
    }

    @Test
    fun thePocketOrderPageWarnsOfSettlementsStillToPay() {
        openPocketHomeAndLogIn()
        waitFor { dialogShows("交割款提醒", "交割日", "-3,000", "我了解了") }
    }

    @Test
    fun theQuickOrderSheetShowsTheOrderScreenAndTheAccountsDelegatesAndDealsFromTheGateway() {
        openPocketHomeAndLogIn()
        val sheet = showQuickOrderSheet()
        waitFor { sheet.dialog?.isShowing == true }
        val root = sheet.requireDialog().window!!.decorView
        waitFor { screenText(root).containsAll(listOf("王小明 6620 0012345", "下單", "委託", "成交", "輸入股號或股名", "買進", "賣出")) }
        clickText(root, "委託")
        waitFor { layOut(root); screenText(root).containsAll(listOf("委託價", "刪改單", "台積電", "2330", "現買", "512")) }
        clickText(root, "成交")
        waitFor { layOut(root); screenText(root).containsAll(listOf("成交價", "現賣", "鴻海", "2317", "204.5")) }
        assertEquals(emptyList<String>(), (sheet.parentFragment as SheetHost).calls)
    }

    @Test
    fun theQuickOrderSheetTakesThePriceOfTheQuoteFeedAndOrdersAtIt() {
        tables["27498114"] = """{"Title":["股票代號","股票名稱","股票類型"],"Data":[["2330","台積電","1"]]}"""
        // the TW quote feed: the commodity (reference and limit prices) and its latest trade at 585
        tables["\"typeName\":\"StockCommodity\""] =
            JSONArray().put(JSONArray(listOf("1000", "20261217", "580", "台積電", "1", "1", "0", "2330", "638", "24", "522", "1", "0"))).toString()
        tables["\"typeName\":\"StockCalculation\""] =
            JSONArray().put(JSONArray(List(32) { mapOf(7 to "585", 17 to "2330")[it] ?: "0" })).toString()
        openPocketHomeAndLogIn()
        val sheet = showQuickOrderSheet()
        waitFor { sheet.dialog?.isShowing == true }
        val root = sheet.requireDialog().window!!.decorView
        waitFor { screenText(root).containsAll(listOf("台積電", "585", "預估585,000元")) }
        // the order is signed with the member's certificate
        clickText(root, "買進")
        waitFor { dialogShows("委託確認", "買 585") }
        clickText(ShadowDialog.getShownDialogs().last { "送出委託確認" in screenText(it.window!!.decorView) }.window!!.decorView, "送出委託確認")
        waitFor { dialogShows("委託成功") }
        val order = orders.single()
        assertEquals(listOf<Any>("2330", 585.0, 1), listOf(order.m_sym, order.m_price, order.m_vol))
    }

    @Test
    fun theCertificationPageAsksForTheBirthdayAgainAfterAWrongOneThenForTheCodeSentToThePhoneAndInstallsTheCertificate() {
        val home = open(OrderHomeActivityContract().createIntent(context, OrderHomeActivityContract.ExtraData(Brokerage.Pocket)))
        logIn(home, APPLICANT_ID, holdsCertificate = false)
        waitFor { dialogShows("找不到憑證", "前往申請憑證") }
        answering = false
        clickText(ShadowDialog.getShownDialogs().last { "前往申請憑證" in screenText(it.window!!.decorView) }.window!!.decorView, "前往申請憑證")
        val intent = checkNotNull(shadowOf(home).nextStartedActivity)
        opened!!.pause().stop().destroy()
        val page = open(intent)
        val root = page.window.decorView
        // the title on top, then the birthday's label and field, the buttons below
        waitFor { shownTopDown(listOf("憑證申請", "出生日期", "例：19900101", "申請憑證").map { shownView(root, it) }) }
        val birthday = shownView(root, "例：19900101")
        birthday.text = "19900102"
        tapText(root, "確認")
        waitFor { ShadowToast.getTextOfLatestToast()?.contains("生日錯誤") == true }
        birthday.text = BIRTHDAY
        tapText(root, "確認")
        waitFor { MOBILE in screenText(root) }
        tapText(root, "發送驗證碼")
        waitFor { screenText(root).any { it.matches(Regex("\\d\\d:\\d\\d")) } }
        shownView(root, "請輸入驗證碼").text = "123456"
        tapText(root, "申請憑證")
        waitFor { page.isFinishing }
        val result = CertificationContract().parseResult(shadowOf(page).resultCode, shadowOf(page).resultIntent)
        assertEquals(CertificationResult.SUCCESS, result)
    }

    @Test
    fun thePocketSettingsCardShowsNoCertificateThenAMadeOneThenTheInstalledOneAsValid() {
        val intent = OrderHomeActivityContract().createIntent(context, OrderHomeActivityContract.ExtraData(Brokerage.Pocket))
        logIn(open(intent), NEW_MEMBER_ID, holdsCertificate = false)
        // none on the device: the login asks the member to apply for one
        waitFor { dialogShows("找不到憑證", "前往申請憑證") }
        answering = false
        settingsCardShows("無效憑證", "申請憑證", "到期日期：-")
        // made (as the certification page makes it), not yet installed
        runBlocking { GlobalContext.get().get<TwCreateCertificateUseCase>()(NEW_MEMBER_ID).getOrThrow() }
        settingsCardShows("無效憑證", "申請憑證", "到期日期：-")
        // installed (as the login's install dialog installs it): valid, with its dates, nothing to apply for or extend
        runBlocking { GlobalContext.get().get<TwInstallCertificateUseCase>()(NEW_MEMBER_ID).getOrThrow() }
        val card = settingsCardShows("有效憑證")
        assertEquals(emptyList<String>(), card.filter { listOf("日期：-", "無效憑證", "申請憑證", "展期").any { text -> text in it } })
    }

    /**
     * Closes the open page and opens the settings page (as the home's settings button does); waits for its certificate
     * card to show [texts] and returns the page's texts.
     */
    private fun settingsCardShows(vararg texts: String): List<String> {
        opened!!.pause().stop().destroy()
        val root = open(SettingActivity.Contract().createIntent(context, SettingActivity.Contract.Param(Brokerage.Pocket))).window.decorView
        waitFor { screenText(root).let { shown -> texts.all { text -> shown.any { text in it } } } }
        return screenText(root)
    }

    @Test
    fun theQuickOrderSheetWithoutASignedInAccountClosesAndHandsOverToTheLogin() {
        val intent = OrderHomeActivityContract().createIntent(context, OrderHomeActivityContract.ExtraData(Brokerage.Pocket))
        val login = open(intent).window.decorView
        waitFor { "登入" in screenText(login) }
        // The sheet's readiness check settles on the main thread here, after the sheet starts collecting its events: on
        // a background thread it can settle while the sheet is still composed, and its event flow keeps no event for a
        // collector that comes later.
        loadKoinModules(module {
            factory {
                CheckPocketTradeReadinessUseCase(get(), get(), get(), object : DispatcherProvider by DefaultDispatcherProvider {
                    override fun compute() = Dispatchers.Main
                })
            }
        })
        val sheet = showQuickOrderSheet()
        val host = sheet.parentFragment as SheetHost
        waitFor { !sheet.isAdded }
        assertEquals(listOf("login", "close"), host.calls)
    }

    /** Shows the quick-order sheet for 2330 over the opened page, as a host page ([SheetHost]) does. */
    private fun showQuickOrderSheet(): PocketQuickOrderBottomSheetDialogFragment {
        val host = SheetHost()
        (opened!!.get() as FragmentActivity).supportFragmentManager.beginTransaction().add(host, "host").commitNow()
        return PocketQuickOrderBottomSheetDialogFragment.newInstance("2330").also {
            it.showNow(host.childFragmentManager, PocketQuickOrderBottomSheetDialogFragment.TAG)
        }
    }

    /** A host page of the sheet (a stock page would be one): it notes what the sheet hands over to it. */
    class SheetHost : Fragment(), PocketQuickOrderBottomSheetDialogFragment.Listener {
        val calls = mutableListOf<String>()
        override fun onHeightChanged(height: Int) {}
        override fun onClose() { calls += "close" }
        override fun onNeedLogin() { calls += "login" }
        override fun onSelectStock(stockId: String) { calls += stockId }
    }

    /** Whether a shown dialog holds texts containing each of [parts]. */
    private fun dialogShows(vararg parts: String) = ShadowDialog.getShownDialogs().any { dialog ->
        val texts = screenText(dialog.window!!.decorView)
        parts.all { part -> texts.any { part in it } }
    }

    private fun tabLayoutIn(view: View): TabLayout? = view as? TabLayout
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { tabLayoutIn(group.getChildAt(it)) } }

    private companion object {
        const val ID = "F223456789"
        const val NEW_MEMBER_ID = "F298765432" // applies for a certificate: none on the device at the start
        const val APPLICANT_ID = "B223456782" // applies on the certification page: none on the device at the start
        const val BIRTHDAY = "19900101"
        const val MOBILE = "0912***678"
        fun loginAnswer(id: String) = LoginResultPacket().apply {
            m_seq = 1
            m_code = "000000"
            m_name = "王小明"
            m_idno = id
            m_access = "access-token"
            m_can_order = 1
            m_acnos.add(LoginResultPacket.Acno().apply { m_bhno = "6620"; m_cseq = "0012345"; m_sale = "007" })
        }
    }
}
