package com.privovio.publicfeature.feature.inventory

import android.os.Looper
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import com.privovio.backend2.authorization.model.AuthorizationSettingAdapter
import com.privovio.backend2.base.model.request.AccessToken
import com.privovio.backend2.base.model.setting.jwt.JwtSetting
import com.privovio.publicfeature.domain.usecase.user.GetUserInformationUseCase
import com.privovio.publicfeature.feature.inventory.view.brokerlist.BrokerListScreen
import com.privovio.publicfeature.feature.inventory.view.data.InventoryBroker
import com.privovio.publicfeature.feature.inventory.view.importbroker.dialog.InventoryImportBrokerDisclaimerDialogFragment
import com.privovio.publicfeature.feature.inventory.view.offset.statement.InventoryOffsetStatementScreen
import com.privovio.publicfeature.feature.inventory.view.recentevent.InventoryRecentEventScreen
import com.privovio.testing.layOut
import com.privovio.testing.pointBackendAt
import com.privovio.testing.screenText
import com.privovio.testing.waitFor
import java.time.Duration
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.compose.koinViewModel
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/**
 * The inventory screens that no page of the app shows yet, each hosted as its code sets out (a composable as a plain
 * activity's content, the dialog through its own newInstance/show) with the start's Koin, for a signed-in member
 * against a local server that holds no inventories, brokers or deal points. Each test closes what it opens.
 */
@RunWith(RobolectricTestRunner::class)
class InventoryHostedScreensTest {

    private val server = MockWebServer()
    @Volatile private var dealPoints = "[]"
    @Volatile private var dataCenterAnswers = true

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path.orEmpty()
                return when {
                    path == "/BrokerDataTransmissionService/DealPoint/All" -> MockResponse().setBody(dealPoints)
                    path.startsWith("/MobileService/ashx/GetDtnoData.ashx") && dataCenterAnswers ->
                        MockResponse().setBody("""{"Title":[],"Data":[]}""")
                    "ProfileService/GraphQL/Me" in path -> MockResponse().setBody("{}")
                    "AuthorizationService/Authorization/" in path -> MockResponse().setBody("""{"hasAuthorization":false}""")
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
        server.start()
        // Loading spinners animate without end: frames come at the frame rate, so idling the looper returns.
        ShadowChoreographer.setPaused(true)
        val domain = server.url("/").toString()
        pointBackendAt(domain, object : AuthorizationSettingAdapter {
            override val domain: String = domain
        })
        GlobalContext.get().get<JwtSetting>().accessToken = AccessToken("header.payload.signature")
        // The member's information is loaded, as the app does once signed in: the local inventory flows wait for it.
        runBlocking { GlobalContext.get().get<GetUserInformationUseCase>()(fetchFromServer = true).getOrThrow() }
    }

    @After
    fun tearDown() {
        // The frame still due runs now: a frame left pending stops the next tests' Compose frames.
        ShadowChoreographer.setPaused(false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        server.shutdown()
    }

    private fun awaitText(root: View, part: String): List<String> {
        val until = System.currentTimeMillis() + 30_000
        var text = screenText(root)
        while (text.none { part in it } && System.currentTimeMillis() < until) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            layOut(root)
            text = screenText(root)
        }
        return text
    }

    @Test
    fun theBrokerListShowsItsTitleAndTheManualAndOtherBrokerGroups() {
        val host = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        host.get().setContent { BrokerListScreen(onClose = {}, onOpenBrokerInventoryPage = {}, onLaunchAddInventory = {}, viewModel = koinViewModel()) }
        // The server lists no brokers: the page still has the self-kept inventory and the other brokers.
        val text = awaitText(host.get().window.decorView, "其他券商")
        host.pause().stop().destroy()
        assertTrue(text.joinToString(), text.containsAll(listOf("匯入券商庫存", "自訂庫存股", "其他券商")))
    }

    @Test
    fun theRecentEventsShowTheFilterAndNoEvents() {
        val host = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        host.get().setContent { InventoryRecentEventScreen() }
        // No holdings and no events from the events' data center: loaded with nothing to list.
        val text = awaitText(host.get().window.decorView, "目前沒有近期事件")
        host.pause().stop().destroy()
        assertTrue(text.joinToString(), text.containsAll(listOf("篩選(13)", "目前沒有近期事件")))
    }

    @Test
    fun theRecentEventsOfferARetryWhenTheirDataCenterFails() {
        dataCenterAnswers = false
        val host = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        host.get().setContent { InventoryRecentEventScreen() }
        val text = awaitText(host.get().window.decorView, "重試")
        host.pause().stop().destroy()
        assertTrue(text.joinToString(), text.containsAll(listOf("目前無法顯示，請稍後再試", "重試")) && "目前沒有近期事件" !in text)
    }

    @Test
    fun theOffsetStatementListsTheBrokersDealPointsUnderItsTableHeader() {
        // One closed sale of spot shares (trade type code "0").
        dealPoints = """[{"dealNo":1,"tradeDate":1765935000000,"stockID":"2330","bs":"1","tradeType":"0","amount":1000,
            "tradeTotalCost":600000.0,"buyTradeDate":1763000000000,"buyTradeTotalCost":500000.0,"isLiquidate":true,
            "brokerId":"9A00","brokerShortName":"測試券商","IsClosed":true}]"""
        val host = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val broker = InventoryBroker(brokerId = "9A00", subBrokerId = "", brokerName = "測試券商")
        host.get().setContent { InventoryOffsetStatementScreen(brokers = listOf(broker)) }
        val text = awaitText(host.get().window.decorView, "2330")
        host.pause().stop().destroy()
        assertTrue(text.joinToString(), text.containsAll(listOf("股票", "買進均價", "賣出均價", "2330")))
    }

    @Test
    fun theImportDisclaimerDialogShowsItsTitleAndSyncButton() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val dialog = InventoryImportBrokerDisclaimerDialogFragment.newInstance("9A00")
        dialog.show(host.get().supportFragmentManager)
        waitFor { dialog.dialog != null }
        val text = awaitText(dialog.requireDialog().window!!.decorView, "同步")
        dialog.dismiss()
        host.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(text.joinToString(), text.containsAll(listOf("券商庫存匯入聲明", "我同意", "同步")))
    }
}
