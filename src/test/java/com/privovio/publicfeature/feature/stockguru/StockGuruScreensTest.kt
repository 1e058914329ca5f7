package com.privovio.publicfeature.feature.stockguru

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.privovio.backend2.base.model.setting.backend.BackendSetting
import com.privovio.backend2.base.model.setting.jwt.JwtSetting
import com.privovio.backend2.base.model.request.AccessToken
import com.privovio.cunstomgroup.model.group.cache.CustomGroupCacheInMemoryImpl
import com.privovio.publicfeature.feature.stockguru.screen.StockGuruCommonBottomSheetDialogFragment
import com.privovio.publicfeature.feature.stockguru.screen.data.StockGuruBottomSheetType
import com.privovio.testing.screenText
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
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The stock guru screens as the start's Koin module builds their view models, against a local
 * server that holds the user's custom group and no inventory. (The Taiwan-stock and custom-group gurus
 * wait on the guru server, whose host no setting points at this machine, so they are not opened here.)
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
                    // The user holds no inventory at any broker.
                    path.startsWith("/BrokerDataTransmissionService/BrokerStockData?") -> MockResponse().setBody("[]")
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
        server.start()
        val koin = GlobalContext.get()
        koin.get<BackendSetting>().domainUrl = server.url("/").toString()
        koin.get<JwtSetting>().accessToken = AccessToken("header.payload.signature")
        runBlocking { CustomGroupCacheInMemoryImpl.getInstance().reset() }
    }

    @After
    fun tearDown() {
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
    fun theBottomSheetShowsTheInventoryGuruWhichOffersTheImportWithoutInventories() {
        val page = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val sheet = StockGuruCommonBottomSheetDialogFragment.newInstance(StockGuruBottomSheetType.InventoryStockGuru)
        sheet.show(page.supportFragmentManager, StockGuruCommonBottomSheetDialogFragment.TAG)
        shadowOf(Looper.getMainLooper()).idle()

        val text = awaitText({ sheet.requireDialog().window!!.decorView }, "想看庫存股建議")
        assertTrue(text.joinToString(), text.any { it == "想看庫存股建議" })
        sheet.dismiss()
        page.finish()
    }
}
