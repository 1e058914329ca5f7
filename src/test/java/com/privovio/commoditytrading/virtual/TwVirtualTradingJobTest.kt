/*
 * Runs virtual trading use cases taken from the app's Koin graph against a MockWebServer.
 * withBackend starts a server with one queued reply and points the backend setting at it. It sets
 * an access token, runs the call to completion and takes the single recorded request. It checks
 * that request's bearer header, then passes the result, path and body to the test's own checks.
 * Each test resolves one use case from Koin and asserts on the request it sent and on how the
 * reply was mapped.
 */
package com.privovio.commoditytrading.virtual

import com.privovio.backend2.base.model.request.AccessToken
import com.privovio.backend2.base.model.setting.backend.BackendSetting
import com.privovio.backend2.base.model.setting.jwt.JwtSetting
import com.privovio.commoditytrading.virtual.domain.tw.model.data.TwBuySellType
import com.privovio.commoditytrading.virtual.domain.tw.model.data.TwSubsistingType
import com.privovio.commoditytrading.virtual.domain.tw.model.data.TwTransactionType
import com.privovio.commoditytrading.virtual.domain.tw.usecase.delegate.tseotc.TwCreateTseOtcInMarketBoardLotDelegateUseCase
import com.privovio.commoditytrading.virtual.domain.tw.usecase.inventory.tseotc.TwGetTseOtcAllInventoryUseCase
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import java.math.BigDecimal
import com.privovio.testing.pointBackendAt

/**
 * The virtual trading jobs as the app starts them: use cases from Koin place a board-lot order and list the
 * inventory through the repositories and the virtual trading backend client, at the domain the backend setting names.
 */
@RunWith(RobolectricTestRunner::class)
class TwVirtualTradingJobTest {

    /**
     * The server is set up, the call made and its request checked in that order, then check
     * receives (result, path, body); use closes the server afterwards.
     */
    private fun <T> withBackend(reply: String, call: suspend () -> T, check: (T, String, String) -> Unit) {
        val koin = GlobalContext.get()
        MockWebServer().use { server ->
            server.enqueue(MockResponse().setBody(reply))
            // Must run before the call, so the client sends to this server.
            pointBackendAt(server.url("/").toString())
            // The header check below expects this same token after "Bearer ".
            koin.get<JwtSetting>().accessToken = AccessToken("header.payload.signature")
            // The call completes before takeRequest, so the request is already recorded when it is
            // taken.
            val result = runBlocking { call() }
            val request = server.takeRequest()
            assertEquals("Bearer header.payload.signature", request.getHeader("Authorization"))
            check(result, request.path!!, request.body.readUtf8())
        }
    }

    @Test
    fun placingABoardLotOrderPostsItsCodesAndReturnsTheOrderNumber() {
        val useCase = GlobalContext.get().get<TwCreateTseOtcInMarketBoardLotDelegateUseCase>()
        val order = TwCreateTseOtcInMarketBoardLotDelegateUseCase.Request(
            accountId = 9, groupId = 3, buySellType = TwBuySellType.Sell, commodityId = "2330",
            subsistingType = TwSubsistingType.Ioc, delegatePrice = BigDecimal("512.5"), delegateVolume = BigDecimal("2"),
            transactionType = TwTransactionType.ShortSale
        )
        // The reply's OrdNo of 555 must come back as the order's delegateId.
        withBackend("""{"OrdNo":555}""", { useCase(order) }) { result, path, body ->
            assertEquals(555L, result.getOrThrow().delegateId)
            // The order goes to the TSE/OTC new-order path.
            assertEquals("/trading-api/Trading/TseOtc/NewOrder", path)
            // Each field is checked as a substring, so field order and extra fields don't matter;
            // price and quantity are expected as quoted strings ("512.5", "2").
            listOf(
                "\"Account\":9", "\"GroupId\":3", "\"CommKey\":\"2330\"", "\"BuySellType\":83", "\"Condition\":73",
                "\"StockMarketType\":1", "\"TradeType\":3", "\"OrdPr\":\"512.5\"", "\"OrdQty\":\"2\""
            ).forEach { assertTrue(body, body.contains(it)) }
        }
    }

    @Test
    fun inventoryIsQueriedForTheAccountAndComesBackWithTypesAndAmounts() {
        val useCase = GlobalContext.get().get<TwGetTseOtcAllInventoryUseCase>()
        // One position whose quantities and prices are quoted strings, so their mapping to
        // BigDecimal can be checked exactly.
        val reply = """{"data":{"tseOtcPosition":[{"account":9,"bs":66,"commKey":"2330","commName":"TSMC",
            "inventoryQty":"2000","dealAvgPr":"510.5","incomeLoss":"-1200","nowPr":"509.9","tradeType":1}]}}"""
        withBackend(reply, { useCase(TwGetTseOtcAllInventoryUseCase.Request(accountId = 9)) }) { result, path, body ->
            assertEquals("/trading-api/graphql", path)
            // The account id is written into the query text itself.
            assertTrue(body, body.contains("tseOtcPosition(accountId: 9)"))
            val inventory = result.getOrThrow().inventoryList.single()
            // The reply's bs and tradeType codes must map to Buy and Money.
            assertEquals(TwBuySellType.Buy, inventory.buySellType)
            assertEquals(TwTransactionType.Money, inventory.transactionType)
            assertEquals(listOf("2330", "TSMC"), listOf(inventory.commodityId, inventory.commodityName))
            // Compared with BigDecimal.equals, so scale counts; the negative gain/loss must keep
            // its sign.
            assertEquals(
                listOf(BigDecimal("2000"), BigDecimal("510.5"), BigDecimal("-1200"), BigDecimal("509.9")),
                listOf(inventory.inventoryVolume, inventory.successDealAveragePrice, inventory.gainLoss, inventory.nowPrice)
            )
        }
    }
}
