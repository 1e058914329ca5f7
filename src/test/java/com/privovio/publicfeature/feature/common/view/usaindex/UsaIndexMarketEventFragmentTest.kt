/*
 * Tests the US index market-event fragment in a Robolectric activity against a local MockWebServer
 * that stands in for the backend. The server answers with table rows dated relative to today in
 * New York, and the tests read the texts the fragment then shows. Before each test, the setup
 * starts the server, points the backend at it and stores a member token. Each test calls serve
 * before openNotice, so the dispatcher is in place when the fragment sends its requests. The
 * fragment loads asynchronously, so each test waits for an expected text rather than a fixed
 * delay.
 */
package com.privovio.publicfeature.feature.common.view.usaindex

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.privovio.backend2.base.model.setting.backend.BackendSetting
import com.privovio.backend2.base.model.setting.jwt.JwtSetting
import com.privovio.publicfeature.feature.common.view.shownTexts
import com.privovio.publicfeature.feature.common.view.waitUntil
import com.privovio.testing.memberAccessToken
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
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
import com.privovio.testing.pointBackendAt

/**
 * The US market notice reads the market's calendar (dtno 94701112) and the futures settlement
 * table (dtno 91691391) from the dtno service and tells of today's and tomorrow's closes.
 */
@RunWith(RobolectricTestRunner::class)
class UsaIndexMarketEventFragmentTest {

    private val server = MockWebServer()
    /**
     * A getter, so each use reads the Koin context that is current at that moment.
     */
    private val koin get() = GlobalContext.get()

    @Before
    fun pointTheBackendAtTheLocalServer() {
        server.start()
        pointBackendAt(server.url("/").toString())
        // Runs the test requests as a signed-in member.
        koin.get<JwtSetting>().accessToken = memberAccessToken()
    }

    @After
    fun stopServer() = server.shutdown()

    /**
     * Returns today shifted by offset days, in New York time, as yyyyMMdd. For example, an offset
     * of 1 on a New York Thursday gives that Friday. The formatter takes the calendar's zone, so a
     * host in another zone near midnight still prints the New York day.
     */
    private fun newYorkDay(offset: Int): String {
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("America/New_York")).apply { add(Calendar.DAY_OF_YEAR, offset) }
        return SimpleDateFormat("yyyyMMdd", Locale.US).apply { timeZone = calendar.timeZone }.format(calendar.time)
    }

    /** Answers the market calendar's rows and the futures settlement table's rows (each `[...]` joined). */
    private fun serve(calendarRows: String, settlementRows: String = "") {
        // Matches on the decoded form body rather than the path: the two tables differ only in
        // their DtNo field. Any other request gets an empty table rather than an error.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // readUtf8 drains the body buffer, so the body is read only once here.
                val form = URLDecoder.decode(request.body.readUtf8(), "UTF-8")
                return when {
                    form.contains("DtNo=94701112") ->
                        MockResponse().setBody("""{"Title":["日期","假日名稱","國家"],"Data":[$calendarRows]}""")
                    form.contains("DtNo=91691391") ->
                        MockResponse().setBody("""{"Title":["年度","最後交易日","代號","名稱","交割月份"],"Data":[$settlementRows]}""")
                    else -> MockResponse().setBody("""{"Title":[],"Data":[]}""")
                }
            }
        }
    }

    /**
     * commitNow attaches the fragment synchronously, so its view is in the window when this
     * returns. Returning the decor view lets the text search cover the whole window.
     */
    private fun openNotice(): android.view.View {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, UsaIndexMarketEventFragment.newInstance())
            .commitNow()
        return host.window.decorView
    }

    @Test
    fun anEarlyCloseTodayAndAHolidayTomorrowAreToldTogether() {
        // The row from three days back must not appear. Today's early close carries its time
        // inside the name, and tomorrow is a holiday. The settlement table stays empty.
        serve(
            """["${newYorkDay(-3)}","Old Day","美國"],
               ["${newYorkDay(0)}","感恩節後提早休市 (1300PM)","美國"],
               ["${newYorkDay(1)}","Christmas","美國"]"""
        )
        val root = openNotice()
        // 13:00 is the time derived from "(1300PM)" in today's row name.
        waitUntil("the notice") { root.shownTexts().any { it.contains("13:00") } }
        val texts = root.shownTexts()
        // Both closes are told in one line under the early-close tag.
        assertTrue(texts.toString(), "提早收盤" in texts)
        assertTrue(texts.toString(), "本交易日於 13:00 收盤，明日休市" in texts)
    }

    @Test
    fun aFuturesSettlementTodayIsToldAloneBesideAHolidayTodayWithItsQuarterAsYearAndMonth() {
        // Today has both a holiday row and a settlement row; the settlement month 202603 is
        // expected to be shown as 2026/03.
        serve(
            calendarRows = """["${newYorkDay(0)}","Good Friday","美國"]""",
            settlementRows = """["2026","${newYorkDay(0)}","UNF202603","US futures","202603"]"""
        )
        val root = openNotice()
        waitUntil("the notice") { root.shownTexts().any { it.contains("期貨結算") } }
        val texts = root.shownTexts()
        assertTrue(texts.toString(), "本交易日 2026/03 期貨結算" in texts)
        // Neither the holiday's name nor any closed-market text may appear, so the settlement line
        // stands in place of the holiday notice.
        assertTrue(texts.toString(), texts.none { it.contains("Good Friday") || it.contains("休市") })
    }
}
