package com.privovio.publicfeature.domain.usecase.appcommodity

import android.content.Context
import com.privovio.backend2.base.model.request.AccessToken
import com.privovio.backend2.base.model.setting.backend.BackendSetting
import com.privovio.backend2.base.model.setting.jwt.JwtSetting
import com.privovio.publicfeature.domain.model.commodity.EmptyCommodity
import com.privovio.publicfeature.domain.model.commodity.IndexCommodity
import com.privovio.publicfeature.domain.model.commodity.StockCommodity
import com.privovio.publicfeature.domain.usecase.appcommodity.data.AppCommodityQueryType
import java.net.URLDecoder
import kotlinx.coroutines.runBlocking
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
import org.robolectric.RobolectricTestRunner
import com.privovio.testing.pointBackendAt

/**
 * Commodities by id from the dtno tables the program binds (served by a local server), layer by
 * layer: a Taiwan stock, ETF or index is found in the first layer that knows it, an earlier layer's
 * find is never replaced by a later one, and an id no layer knows stays empty.
 */
@RunWith(RobolectricTestRunner::class)
class GetAppCommoditiesUseCaseTest {

    private val koin get() = GlobalContext.get()
    private val server = MockWebServer()
    private val tables = mapOf(
        // Taiwan stocks: a listed stock and a listed ETF.
        "105115433" to table(
            listOf("股票代號", "股票名稱", "上市上櫃", "ETF上市上櫃", "ETN上市上櫃"),
            listOf("2330", "台積電", "1", "", ""),
            listOf("0050", "元大台灣50", "", "1", "")
        ),
        // Indexes: the TAIEX, and an index row that shares a stock's id.
        "105117436" to table(
            listOf("股票代號", "股票名稱"),
            listOf("TWA00", "加權指數"),
            listOf("2330", "台積電指數")
        )
    )

    private fun table(titles: List<String>, vararg rows: List<String>) =
        """{"Title":${titles.json()},"Data":[${rows.joinToString(",") { it.json() }}]}"""

    private fun List<String>.json() = joinToString(",", "[", "]") { "\"$it\"" }

    @Before
    fun serveTheTables() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val form = URLDecoder.decode(request.body.readUtf8(), "UTF-8")
                val dtno = Regex("DtNo=(\\d+)").find(form)?.groupValues?.get(1)
                return MockResponse().setBody(tables[dtno] ?: table(listOf("股票代號")))
            }
        }
        server.start()
        pointBackendAt(server.url("/").toString())
        koin.get<JwtSetting>().accessToken = AccessToken("header.payload.signature")
    }

    @After
    fun stopServer() = server.shutdown()

    private fun commodities(ids: List<String>, queryTypes: List<AppCommodityQueryType> = AppCommodityQueryType.all) =
        runBlocking {
            koin.get<GetAppCommoditiesUseCase>()(GetAppCommoditiesUseCase.Request(ids, queryTypes))
        }.getOrThrow().commodityMap

    @Test
    fun eachIdTakesTheFirstLayerThatKnowsIt() {
        val map = commodities(listOf("2330", "0050", "TWA00", "9999"))

        assertEquals(
            mapOf(
                // Also an index row, but the stock layer comes first.
                "2330" to StockCommodity("2330", "台積電", StockCommodity.Type.Stock, StockCommodity.Market.Tse),
                "0050" to StockCommodity("0050", "元大台灣50", StockCommodity.Type.Etf, StockCommodity.Market.Tse),
                "TWA00" to IndexCommodity("TWA00", "加權指數"),
                "9999" to EmptyCommodity()
            ),
            map
        )
    }

    @Test
    fun onlyTheAskedLayersAreSearched() {
        val marketOnly = commodities(listOf("2330", "0050"), listOf(AppCommodityQueryType.Market))

        assertEquals(IndexCommodity("2330", "台積電指數"), marketOnly["2330"])
        assertEquals(EmptyCommodity(), marketOnly["0050"])
    }
}
