/*
 * Tests the AI chat message parser, resolved from Koin, with its stock-name lookups answered by a
 * local MockWebServer. Before each test, the server is started, backend requests are pointed at
 * it, and an access token is set. Only table 105115433 returns a row (2330, 台積電); any other table
 * returns no data. Each test parses one message type and compares the whole result, or the fields
 * it cares about.
 */
package com.privovio.publicfeature.domain.usecase.aichat.message

import android.content.Context
import com.privovio.backend2.base.model.request.AccessToken
import com.privovio.backend2.base.model.setting.backend.BackendSetting
import com.privovio.backend2.base.model.setting.jwt.JwtSetting
import com.privovio.publicfeature.domain.model.aichat.AiChatParseMessageType
import com.privovio.publicfeature.domain.model.aichat.message.AiChatMessage
import com.privovio.publicfeature.domain.model.aichat.message.AiChatMessage.ClickableStockMessage.ClickableStock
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
 * The AI chat's answers as the program parses them: stock tokens become clickable stocks named from
 * the stock table (served by a local server), the holdings suggestions drop the entries the JSON
 * leaves empty, and a grouped answer that is no JSON is shown as its plain text.
 */
@RunWith(RobolectricTestRunner::class)
class ParseAiChatMessageUseCaseTest {

    /**
     * Read from the global Koin context on each access, so it uses whatever context is current
     * when the test runs.
     */
    private val koin get() = GlobalContext.get()
    private val server = MockWebServer()

    @Before
    fun serveTheStockTable() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Requests carry a URL-encoded form body, and the table number is matched inside
                // the decoded text.
                val form = URLDecoder.decode(request.body.readUtf8(), "UTF-8")
                val body = if ("DtNo=105115433" in form) {
                    """{"Title":["股票代號","股票名稱","上市上櫃"],"Data":[["2330","台積電","1"]]}"""
                } else {
                    """{"Title":["股票代號"],"Data":[]}"""
                }
                return MockResponse().setBody(body)
            }
        }
        server.start()
        pointBackendAt(server.url("/").toString())
        // Set after the server is in place and before any test parses, so stock lookups carry a
        // token.
        koin.get<JwtSetting>().accessToken = AccessToken("header.payload.signature")
    }

    @After
    fun stopServer() = server.shutdown()

    /**
     * Runs the use case on the test thread and unwraps the Result, so a parse failure throws and
     * fails the test.
     */
    private fun parse(type: AiChatParseMessageType, message: String = "", unusualMessage: String = "") = runBlocking {
        koin.get<ParseAiChatMessageUseCase>()(
            ParseAiChatMessageUseCase.Request(ParseAiChatMessageUseCase.Request.MessageInfo(message, unusualMessage, type))
        )
    }.getOrThrow()

    @Test
    fun eachTokenSegmentBecomesAClickableStockAndOtherTextStaysPlain() {
        val message = parse(
            AiChatParseMessageType.QuickInsight.ClickableStocks("k"),
            unusualMessage = "\${commodityKey.2330} / 半導體類股 / \${commodityKey.9999}"
        )

        assertEquals(
            AiChatMessage.ClickableStockMessage(
                listOf(
                    ClickableStock("2330", "台積電", "台積電(2330)", true),
                    ClickableStock("", "", "半導體類股", false),
                    // Unknown to the table: still clickable, with an empty name.
                    ClickableStock("9999", "", "(9999)", true)
                )
            ),
            message
        )
    }

    @Test
    fun holdingsSuggestionsDropTheEntriesTheJsonLeavesEmpty() {
        // Holds nulls, an entry without an id, and an adjustment map with only key "1", so every
        // dropping rule is exercised.
        val json = """{"stockSummaries":[null,{"name":"no id"},{"id":"2330","name":"台積電","trade":"buy"}],
            "trendAlerts":{"strongObservation":[null,{"id":"2330","name":"台積電","comment":"量增"}]},
            "adjustmentSuggestions":{"1":"加碼"}}"""

        val suggestions = (parse(AiChatParseMessageType.GroupedStockInsight.HoldingsSuggestions, unusualMessage = json)
            as AiChatMessage.HoldingsSuggestionsMessage).suggestions

        assertEquals(listOf("2330"), suggestions.stockSummaries.map { it.stockId })
        assertEquals(listOf("量增"), suggestions.trendAlerts.strongObservation.map { it.comment })
        // Key "1" fills the increased suggestion. The missing key leaves the decreased one as the
        // empty string.
        assertEquals("加碼", suggestions.chipAdjustmentSuggestions.increasedChipSuggestion)
        assertEquals("", suggestions.chipAdjustmentSuggestions.decreasedChipSuggestion)
    }

    @Test
    fun aGroupedAnswerThatIsNoJsonIsShownAsItsText() {
        // When unusualMessage cannot be parsed, the plain message text becomes the answer.
        assertEquals(
            AiChatMessage.PureTextMessage("系統忙碌中"),
            parse(AiChatParseMessageType.GroupedStockInsight.StockDailySummary, message = "系統忙碌中", unusualMessage = "not json")
        )
    }
}
