package com.privovio.publicfeature.feature.stockguru

import android.os.Looper
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import com.privovio.backend2.aisocial.model.AiSocialSettingAdapter
import com.privovio.backend2.base.model.setting.jwt.JwtSetting
import com.privovio.backend2.base.model.request.AccessToken
import com.privovio.cunstomgroup.model.group.cache.CustomGroupCacheInMemoryImpl
import com.privovio.publicfeature.feature.stockguru.screen.StockGuruCommonBottomSheetDialogFragment
import com.privovio.publicfeature.feature.stockguru.screen.customgroup.CustomGroupStockGuruScreen
import com.privovio.publicfeature.feature.stockguru.screen.data.StockGuruBottomSheetType
import com.privovio.publicfeature.feature.stockguru.screen.data.StockGuruEventLogParam
import com.privovio.publicfeature.feature.stockguru.screen.twstock.TwStockGuruScreen
import com.privovio.publicfeature.feature.inventory.R as InventoryR
import com.privovio.publicfeature.feature.inventory.view.edit.InventoryEditActivity
import com.privovio.testing.FakeAndroidKeyStore
import com.privovio.testing.clickText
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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/**
 * The stock guru screens as the start's Koin module builds their view models, against a local
 * server that holds the user's custom groups, no inventories and, of the guru answers, only the
 * stock fluctuation summary (the AI social service, pointed at the local server): each guru opens
 * with its conversation, answered from the server or with the guru's fallback text. Each test
 * closes what it opens.
 */
@RunWith(RobolectricTestRunner::class)
class StockGuruScreensTest {

    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path.orEmpty()
                return when {
                    path.startsWith("/CustomGroupService/CustomGroup?") -> MockResponse().setBody(
                        """[{"id":"11","docName":"電子","type":"Stock","docStockContractPairs":["2330"]}]"""
                    )
                    path == "/CustomGroupService/UserConfiguration" && request.method == "GET" ->
                        MockResponse().setBody("""{"customGroupOrders":{"11":0}}""")
                    // The member has no inventories with any broker.
                    path.startsWith("/BrokerDataTransmissionService/BrokerStockData?") -> MockResponse().setBody("[]")
                    path == "/AiSocialApp.App/stockfluctuationsummary/getsummary?stockId=2330" -> MockResponse().setBody(
                        """{"title":"短線偏多","mainParagraph":"外資連三日買超","sentiment":{"reasons":["營收創新高"]},"lastUpdated":0}"""
                    )
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
        server.start()
        // The gurus' spinners animate without end: frames come at the frame rate instead of one after the other
        // at once, so idling the looper for a while returns.
        ShadowChoreographer.setPaused(true)
        val koin = GlobalContext.get()
        pointBackendAt(server.url("/").toString(), object : AiSocialSettingAdapter {
            override val domain = server.url("/").toString()
        })
        koin.get<JwtSetting>().accessToken = AccessToken("header.payload.signature")
        runBlocking { CustomGroupCacheInMemoryImpl.getInstance().reset() }
    }

    @After
    fun tearDown() {
        // The frame that is still due runs now: a frame left pending stops the next tests' Compose frames.
        ShadowChoreographer.setPaused(false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        server.shutdown()
    }

    private fun awaitText(root: () -> View, part: String): List<String> {
        val until = System.currentTimeMillis() + 30_000
        var text = screenText(root())
        while (text.none { part in it } && System.currentTimeMillis() < until) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            text = screenText(root())
        }
        return text
    }

    @Test
    fun theTwStockGuruOpensWithTheInitialTopicsAnswer() {
        val host = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val page = host.get()
        page.setContent { TwStockGuruScreen(stockId = "2330", onDismiss = {}, eventLogParam = StockGuruEventLogParam.DEFAULT) }

        // The opening topic, the short-term summary, is the stock's fluctuation summary.
        val text = awaitText({ page.window.decorView }, "外資連三日買超")
        assertTrue(text.joinToString(), text.containsAll(listOf("短線偏多", "外資連三日買超")))
        assertTrue(text.joinToString(), text.none { "建構中" in it || "哎呀" in it })
        host.pause().stop().destroy()
    }

    @Test
    fun theCustomGroupGuruSummarisesTheChosenGroup() {
        val host = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val page = host.get()
        page.setContent { CustomGroupStockGuruScreen(customGroupId = "11", onDismiss = {}, eventLogParam = StockGuruEventLogParam.DEFAULT) }

        // The group's name heads the drop-down and the user's question; without a summary the guru says so.
        val text = awaitText({ page.window.decorView }, "沒有相關資料")
        assertTrue(text.joinToString(), text.any { "電子" in it && "沒有相關資料" in it })
        assertTrue(text.joinToString(), text.any { it == "我想了解 電子 的重要訊息!" })
        host.pause().stop().destroy()
    }

    @Test
    fun theBottomSheetShowsTheInventoryGuruWhichOffersTheImportWithoutInventories() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val page = host.get()
        val sheet = StockGuruCommonBottomSheetDialogFragment.newInstance(StockGuruBottomSheetType.InventoryStockGuru)
        sheet.show(page.supportFragmentManager, StockGuruCommonBottomSheetDialogFragment.TAG)
        waitFor { sheet.dialog != null }

        val text = awaitText({ sheet.requireDialog().window!!.decorView }, "想看庫存股建議")
        assertTrue(text.joinToString(), text.any { it == "想看庫存股建議" })

        // The import goes through the manager's import contract: the inventory edit page, the broker left to pick.
        waitFor { "匯入庫存" in screenText(sheet.requireDialog().window!!.decorView) }
        clickText(sheet.requireDialog().window!!.decorView, "匯入庫存")
        waitFor { shadowOf(page).peekNextStartedActivity() != null }
        val importIntent = shadowOf(page).nextStartedActivity
        assertEquals(InventoryEditActivity::class.java.name, importIntent.component?.className)
        FakeAndroidKeyStore.install()
        val edit = Robolectric.buildActivity(InventoryEditActivity::class.java, importIntent).setup()
        val texts = listOf(InventoryR.string.public_feature_feature_inventory_edit_title, InventoryR.string.public_feature_feature_inventory_edit_broker)
            .map { edit.get().getString(it) }
        waitFor { screenText(edit.get().window.decorView).containsAll(texts) }
        edit.pause().stop().destroy()
        sheet.dismiss()
        host.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theBottomSheetShowsTheSearchGuruAskingTheTargetQuestion() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val page = host.get()
        // As the search page hands its questions on: the target question is asked first.
        val questions = StockGuruBottomSheetType.SearchStockGuru.SearchStockGuruPackage(listOf("台積電的營收?", "台積電的股利?"), "台積電的營收?")
        val sheet = StockGuruCommonBottomSheetDialogFragment.newInstance(StockGuruBottomSheetType.SearchStockGuru(questions))
        sheet.show(page.supportFragmentManager, StockGuruCommonBottomSheetDialogFragment.TAG)
        waitFor { sheet.dialog != null }

        // The server has no answer for it: the guru types its fallback text under the question.
        val text = awaitText({ sheet.requireDialog().window!!.decorView }, "哎呀")
        assertTrue(text.joinToString(), text.any { it == "我想知道台積電的營收?" })
        sheet.dismiss()
        host.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
