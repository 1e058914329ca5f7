/*
 * Runs the recent-event use case against a local HTTP server. The server answers each data-table
 * request from a fixed map keyed by the DtNo field of the form body, and records which stock ids
 * each table was asked for. Setup starts the server, points the backend settings at it and sets an
 * access token. Only after that is a use case built from the Koin repositories, so they reach the
 * server. The test passes an ETF id, a stock id and an id no table knows. It checks names, the ids
 * each table received, the dividends picked with their order, and the empty events for the unknown
 * id.
 */
package com.privovio.publicfeature.domain.usecase.inventory.recentevent

import android.content.Context
import com.privovio.backend2.base.model.request.AccessToken
import com.privovio.backend2.base.model.setting.backend.BackendSetting
import com.privovio.backend2.base.model.setting.jwt.JwtSetting
import com.privovio.publicfeature.domain.usecase.inventory.recentevent.GetInventoryRecentEventUseCase.Response.Dividend
import java.net.URLDecoder
import java.util.Calendar
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import com.privovio.testing.pointBackendAt

/**
 * The recent events of the held stocks, from the dtno tables the program binds (served by a local
 * server): names and the ETF kind come from the stock property table, an ETF's two dividends from
 * the ETF dividend table and a stock's three newest from the stock dividend table, each table row
 * giving a current and a previous dividend and repeated rows counting once.
 */
@RunWith(RobolectricTestRunner::class)
class GetInventoryRecentEventUseCaseTest {

    /**
     * A getter, so each use reaches the Koin container current at that moment rather than one
     * captured when the test instance is made.
     */
    private val koin get() = GlobalContext.get()
    private val server = MockWebServer()
    /**
     * Bodies keyed by dtno. In the stock dividend table, the repeated row yields its current and
     * previous dividend once. The last row, whose -1 columns are empty, yields only its current
     * one: three dividends in all.
     */
    private val tables = mapOf(
        "95723283" to table(
            listOf("股票代號", "股票名稱", "股票性質"),
            listOf("2330", "台積電", "1"),
            listOf("0050", "元大台灣50", "5")
        ),
        "94094007" to table(
            listOf(
                "股票代號", "原因", "初次公告配發日期", "除權息日期", "領股息日期", "盈餘配發(元)", "公積配發(元)",
                "原因-1", "初次公告配發日期-1", "除權息日期-1", "領股息日期-1", "盈餘配發(元)-1", "普通股每股面額(元)"
            ),
            listOf("2330", "除權", "20240510", "20240613", "20240711", "1.0", "0.5", "除權", "20231110", "20231214", "20240111", "2.0", "10"),
            listOf("2330", "除權", "20240510", "20240613", "20240711", "1.0", "0.5", "除權", "20231110", "20231214", "20240111", "2.0", "10"),
            listOf("2330", "除權", "20240801", "20240912", "20241010", "3.0", "", "", "", "", "", "", "10")
        ),
        "94097255" to table(
            listOf("股票代號", "除息日", "每單位現金股利(元)", "收益分配發放日", "實際配發公布日", "除息日1", "每單位現金股利(元)1"),
            listOf("0050", "20240718", "1.0", "20240815", "20240620", "20240123", "2.2")
        )
    )

    /** The stock ids asked of each table, by dtno number. */
    private val askedIds = ConcurrentHashMap<String, String>()

    /**
     * Builds the Title/Data JSON body every table is served in. Values are quoted as they stand
     * with no escaping, so test values must hold no quotes or backslashes.
     */
    private fun table(titles: List<String>, vararg rows: List<String>) =
        """{"Title":${titles.json()},"Data":[${rows.joinToString(",") { it.json() }}]}"""

    private fun List<String>.json() = joinToString(",", "[", "]") { "\"$it\"" }

    @Before
    fun serveTheTables() {
        // MockWebServer calls the dispatcher on its own threads, which is why the asked ids go
        // into a concurrent map.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // The form is URL-decoded before matching, so the separators between asked ids are
                // read as sent.
                val form = URLDecoder.decode(request.body.readUtf8(), "UTF-8")
                // Every request must carry a DtNo field; one without it throws here instead of
                // getting a table.
                val dtno = Regex("DtNo=(\\d+)").find(form)!!.groupValues[1]
                // Only requests naming stock ids are recorded, and a later request for the same
                // dtno overwrites the earlier ids.
                Regex("AssignSPID=([^&]*)").find(form)?.let { askedIds[dtno] = it.groupValues[1] }
                // A dtno outside the map gets a table with only the id column and no rows, so
                // those repositories see an empty result rather than an HTTP error.
                return MockResponse().setBody(tables[dtno] ?: table(listOf("股票代號")))
            }
        }
        // The server must be started before its URL is read. The backend is then pointed at it and
        // given a token before any use case runs.
        server.start()
        pointBackendAt(server.url("/").toString())
        koin.get<JwtSetting>().accessToken = AccessToken("header.payload.signature")
    }

    @After
    fun stopServer() = server.shutdown()

    /**
     * Built per call from Koin after setup has pointed the backend at the server. The three dtno
     * repositories not in the map are answered with the empty table.
     */
    private fun useCase() = GetInventoryRecentEventUseCase(
        dtno95723283Repository = koin.get(),
        dtno50408019Repository = koin.get(),
        dtno50408611Repository = koin.get(),
        dtno50408791Repository = koin.get(),
        dtno94094007Repository = koin.get(),
        dtno94097255Repository = koin.get()
    )

    /**
     * Reduces a dividend to type, declaration date as a yyyymmdd number, and amount. Calendar
     * months count from 0, hence the + 1; a null dividend stays null.
     */
    private fun Dividend?.summary() = this?.let {
        listOf(it.type, it.declarationDate?.let { date -> date[Calendar.YEAR] * 10000 + (date[Calendar.MONTH] + 1) * 100 + date[Calendar.DAY_OF_MONTH] }, it.dividendPerShare)
    }

    @Test
    fun etfsTakeTheirTwoCashDividendsAndStocksTheirThreeNewestStockDividends() {
        // 9999 is in no table, so it covers the case with no name and no dividends.
        val events = runBlocking { useCase()(listOf("0050", "2330", "9999")) }.getOrThrow()

        assertEquals(listOf("0050", "2330", "9999"), events.map { it.stockId })
        assertEquals(listOf("元大台灣50", "台積電", null), events.map { it.stockName })

        // Only the ETF is asked of the ETF table, and only the others of the stock dividends.
        assertEquals("0050", askedIds["94097255"])
        // The ids reach the stock dividend table joined by semicolons in the order they were
        // given.
        assertEquals("2330;9999", askedIds["94094007"])

        val etf = events[0]
        // The ETF's first dividend is an ex-dividend whose declaration date comes from the table's
        // actual-announcement column.
        assertEquals(listOf(Dividend.DividendType.ExDividend, 20240620, 1.0), etf.dividend1.summary())
        assertEquals(2.2, etf.dividend2!!.dividendPerShare!!, 0.0)
        // The second dividend's ex-date comes from the 除息日1 column; only its day is checked.
        assertEquals(23, etf.dividend2!!.exDividendDate!![Calendar.DAY_OF_MONTH])
        assertNull(etf.dividend3)

        // Newest declaration first; the repeated row adds nothing, and retained plus reserve
        // distributions make one dividend (1.0 + 0.5).
        val stock = events[1]
        // The third entry is the previous dividend of the repeated row, read from its -1 columns.
        assertEquals(
            listOf(
                listOf(Dividend.DividendType.ExRight, 20240801, 3.0),
                listOf(Dividend.DividendType.ExRight, 20240510, 1.5),
                listOf(Dividend.DividendType.ExRight, 20231110, 2.0)
            ),
            listOf(stock.dividend1.summary(), stock.dividend2.summary(), stock.dividend3.summary())
        )
        // Par value comes from the last column, read as a number: "10" becomes 10.0.
        assertEquals(10.0, stock.dividend3!!.parValue!!, 0.0)

        val unknown = events[2]
        // An id in no table still yields an event: every dividend is null, and the report and
        // conference objects are present with empty fields.
        assertEquals(listOf(null, null, null), listOf(unknown.dividend1, unknown.dividend2, unknown.dividend3))
        assertNull(unknown.quarterlyReport.eps)
        assertNull(unknown.investorConference1.date)
    }
}
