/*
 * Tests the dtno repositories, most from Koin and one built by hand, against a MockWebServer
 * started before each test, with the backend setting pointed at it and an access token set. Each
 * test queues table responses, calls getData one or more times and checks the parsed rows, how
 * many requests reached the server and the URL-decoded form that was sent. The request count is
 * how a test tells a cache hit from a fetch: a call answered from the cache uses up no queued
 * response.
 */
package com.privovio.publicfeature.datacenter.repository.dtno

import android.content.Context
import com.privovio.publicfeature.datacenter.di.DATA_CENTER_GSON
import com.privovio.backend2.base.model.exception.ServerException
import com.privovio.backend2.base.model.request.AccessToken
import com.privovio.backend2.base.model.setting.backend.BackendSetting
import com.privovio.backend2.base.model.setting.jwt.JwtSetting
import com.privovio.publicfeature.datacenter.repository.dtno.dtno102718103.Dtno102718103Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno102718103.data.Dtno102718103Request
import com.privovio.publicfeature.datacenter.repository.dtno.dtno50701815.Dtno50701815Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno50701815.data.Dtno50701815Request
import com.privovio.publicfeature.datacenter.repository.dtno.dtno528886.Dtno528886Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno65668561.Dtno65668561RepositoryImpl
import com.privovio.publicfeature.datacenter.repository.dtno.dtno65668561.data.Dtno65668561Request
import com.privovio.publicfeature.datacenter.repository.dtno.dtno528886.data.Dtno528886Request
import com.privovio.publicfeature.datacenter.repository.dtno.dtno94094007.Dtno94094007Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno94094007.data.Dtno94094007
import com.privovio.publicfeature.datacenter.repository.dtno.dtno94094007.data.Dtno94094007Request
import java.net.URLDecoder
import java.util.Calendar
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import com.privovio.testing.pointBackendAt

/**
 * The dtno repositories as the start joins them: each asks the dtno service (a local server at the
 * backend setting's domain) for its table, maps the columns by title into its data and keeps the
 * result in the LRU cache.
 */
@RunWith(RobolectricTestRunner::class)
class DtnoRepositoryTest {

    private val server = MockWebServer()
    /**
     * Read on each access rather than once at construction, so Koin is looked up only when a test
     * body runs.
     */
    private val koin get() = GlobalContext.get()

    /**
     * Runs before each test, so every repository call in a test goes to this test's own server.
     */
    @Before
    fun pointTheBackendAtTheLocalServer() {
        server.start()
        pointBackendAt(server.url("/").toString())
        // Sets the access token on the Koin-held JwtSetting before any request is made; its value
        // has the three dot-separated parts of a JWT.
        koin.get<JwtSetting>().accessToken = AccessToken("header.payload.signature")
    }

    @After
    fun stopServer() = server.shutdown()

    /**
     * Produces {"Title":[...],"Data":[[...],...]}; cells are quoted without escaping, so no title
     * or cell may contain a quote or a backslash.
     */
    private fun table(titles: List<String>, vararg rows: List<String>) = MockResponse().setBody(
        """{"Title":${titles.json()},"Data":[${rows.joinToString(",") { it.json() }}]}"""
    )

    /**
     * For example listOf("a", "b") becomes ["a","b"].
     */
    private fun List<String>.json() = joinToString(",", "[", "]") { "\"$it\"" }

    /**
     * takeRequest returns recorded requests in arrival order, so two calls read the first and then
     * the second request; decoding lets ";" and "=" be compared as written.
     */
    private fun sentForm(): String = URLDecoder.decode(server.takeRequest().body.readUtf8(), "UTF-8")

    @Test
    fun etfTableIsKeyedByIdWithoutRowsLackingATypeAndIsThenServedFromTheCache() {
        // The second row has only two cells, with no ETF type code.
        server.enqueue(
            table(
                listOf("股票代號", "股票名稱", "近一日收盤價", "基金上市日期", "成立未滿一年", "成立未滿三年", "ETF類型代號"),
                listOf("0050", "元大台灣50", "150.5", "20030630", "0", "1", "A1"),
                listOf("00XX", "no type")
            )
        )
        val repository = koin.get<Dtno102718103Repository>()
        val request = Dtno102718103Request(listOf("0050", "00XX"))

        // The first call fetches; the second, with an equal request, must be served from the
        // cache.
        val first = runBlocking { repository.getData(request) }.getOrThrow()
        val cached = runBlocking { repository.getData(request) }.getOrThrow()

        // The row without a type code is left out, so only 0050 is a key.
        assertEquals(setOf("0050"), first.keys)
        listOf(first, cached).forEach { result ->
            val etf = result.getValue("0050")
            assertEquals("元大台灣50", etf.name)
            assertEquals(150.5, etf.recentDaysClosingPrice!!, 0.0)
            // "20030630" is parsed as a date; Calendar months start at zero, hence the JUNE
            // constant.
            assertEquals(2003, etf.fundListingDate!!.get(Calendar.YEAR))
            assertEquals(Calendar.JUNE, etf.fundListingDate!!.get(Calendar.MONTH))
            // "0" maps to false and "1" to true.
            assertEquals(false, etf.establishedLessThanOneYearAgo)
            assertEquals(true, etf.establishedLessThanThreeYearsAgo)
        }
        // One request for two calls shows the second came from the cache.
        assertEquals(1, server.requestCount)
        val form = sentForm()
        assertTrue(form.contains("DtNo=102718103"))
        // The requested ids are joined with ";" in AssignSPID.
        assertTrue(form.contains("AssignSPID=0050;00XX"))
    }

    @Test
    fun holdingRatesAreServedFromTheCacheOnlyWhileItHoldsAsManyRowsAsAsked() {
        val titles = listOf("內部人持股", "年月", "大戶持股", "散戶持股")
        // Three monthly rows; the retail cell of the newest is "abc", which does not parse.
        server.enqueue(
            table(titles, listOf("1.5", "202403", "40.2", "abc"), listOf("1.4", "202402", "40.0", "30.1"), listOf("1.3", "202401", "39.8", "30.3"))
        )
        // The second response has four rows, for the request asking four.
        server.enqueue(
            table(titles, listOf("1.5", "202403", "40.2", "30.0"), listOf("1.4", "202402", "40.0", "30.1"), listOf("1.3", "202401", "39.8", "30.3"), listOf("1.2", "202312", "39.5", "30.6"))
        )
        val repository = koin.get<Dtno50701815Repository>()

        // Asks for two rows and gets the three-row response.
        val fetched = runBlocking { repository.getData(Dtno50701815Request("2330", 2)) }.getOrThrow()
        val fromCache = runBlocking { repository.getData(Dtno50701815Request("2330", 2)) }.getOrThrow()
        // Asks for four rows while the cache holds three, so this call must go to the server.
        val refetched = runBlocking { repository.getData(Dtno50701815Request("2330", 4)) }.getOrThrow()

        assertEquals("202403", fetched.first().yyyyMMDate)
        assertEquals(1.5, fetched.first().employeeHoldingRate!!, 0.0)
        assertEquals(40.2, fetched.first().majorHoldingRate!!, 0.0)
        // The unparsable "abc" becomes null rather than failing the row.
        assertNull(fetched.first().retailHoldingRate)
        // The cached answer is cut to the two rows asked, newest first.
        assertEquals(listOf("202403", "202402"), fromCache.map { it.yyyyMMDate })
        assertEquals(4, refetched.size)
        // Two requests: the first fetch and the refetch for four rows; the second call used the
        // cache.
        assertEquals(2, server.requestCount)
        // DTRange carries the row count: the first request asked for 2, the second for 4.
        assertTrue(sentForm().contains("DTRange=2;"))
        assertTrue(sentForm().contains("DTRange=4;"))
    }

    @Test
    fun theDividendTablesReturnRateIsInPercentLikeItsYields() {
        server.enqueue(
            table(
                listOf("股票代號", "股票名稱", "殖利率(%)", "收盤價", "1年前還原收盤價"),
                listOf("2330", "台積電", "2.5", "110", "100"),
                listOf("2317", "鴻海", "4.1", "90", "")
            )
        )

        // Nothing binds this table yet, so it is built as the dtno modules build its siblings.
        val repository = Dtno65668561RepositoryImpl(koin.get(), koin.get(DATA_CENTER_GSON), koin.get())
        // getData takes a request with no arguments here.
        val rows = runBlocking { repository.getData(Dtno65668561Request()) }.getOrThrow()

        assertEquals(2.5, rows.first().yieldRate!!, 0.0)
        // (110 − 100) / 100 × 100 = 10, a percentage like the 2.5 yield, not the fraction 0.1.
        assertEquals(10.0, rows.first().returnRate!!, 1e-9)
        // An empty one-year-ago close gives no return rate.
        assertNull(rows.last().returnRate)
    }

    @Test
    fun holdingRatesByDateAreCachedApartForEachRowCount() {
        val titles = listOf("日期", "內部人持股", "大戶持股", "散戶持股")
        val rows = listOf(listOf("20240315", "1.5", "40.2", "30.0"), listOf("20240314", "1.4", "40.0", "30.1"), listOf("20240313", "1.3", "39.8", "30.3"))
        // The first response has two rows and the second three.
        server.enqueue(table(titles, *rows.take(2).toTypedArray()))
        server.enqueue(table(titles, *rows.toTypedArray()))
        val repository = koin.get<Dtno528886Repository>()

        val two = runBlocking { repository.getData(Dtno528886Request("2317", 2)) }.getOrThrow()
        val three = runBlocking { repository.getData(Dtno528886Request("2317", 3)) }.getOrThrow()

        assertEquals(listOf(2, 3), listOf(two.size, three.size))
        // Two requests show the three-row request was not answered from the entry kept for two
        // rows.
        assertEquals(2, server.requestCount)
    }

    @Test
    fun aServerErrorComesBackAsAFailureAndIsNotCached() {
        // A 400 whose body carries Error.Code and Error.Message.
        server.enqueue(MockResponse().setResponseCode(400).setBody("""{"Error":{"Code":101,"Message":"busy"}}"""))
        // The second row has only two cells and no stock id.
        server.enqueue(
            table(
                listOf("原因", "除權息日期", "盈餘配發(元)", "普通股每股面額(元)", "股票代號"),
                listOf("除息", "20240613", "abc", "10", "2330"),
                listOf("除權", "20240101")
            )
        )
        val repository = koin.get<Dtno94094007Repository>()
        val request = Dtno94094007Request(listOf("2330", "2317"))

        // The first call gets the 400 and comes back as a failure, not as an exception thrown
        // here.
        val failure = runBlocking { repository.getData(request) }.exceptionOrNull()
        // Reaches the server again, so the failure was not kept.
        val dividends = runBlocking { repository.getData(request) }.getOrThrow()
        val cached = runBlocking { repository.getData(request) }.getOrThrow()

        assertEquals(ServerException(101, "busy"), failure)
        listOf(dividends, cached).forEach { result ->
            val dividend = result.single()
            assertEquals("2330", dividend.stockId)
            assertEquals(Dtno94094007.DividendType.ExDividend, dividend.type)
            // "20240613" gives day 13.
            assertEquals(13, dividend.exDividendDate!!.get(Calendar.DAY_OF_MONTH))
            // "abc" in the earnings cell becomes null.
            assertNull(dividend.retainedDistribution)
            assertEquals(10.0, dividend.parValue!!, 0.0)
        }
        // Two requests for three calls: the failure, then the fetch; the third call is served from
        // the cache.
        assertEquals(2, server.requestCount)
    }
}
