/*
 * Checks order rules that refuse an order before it reaches a broker. SB price and volume rules go
 * through SbEntrustRuleCheckerImpl directly. TW board-lot limits go through
 * TwCreateInMarketBoardLotDelegateUseCase, built over a repository proxy that throws if it is ever
 * called. Each refusal is compared by its exception message.
 */
package com.privovio.pocket_domain

import com.privovio.pocket_domain.sb.model.data.SbBuySellType
import com.privovio.pocket_domain.sb.model.data.SbConditionOrder
import com.privovio.pocket_domain.sb.model.data.SbTradingSession
import com.privovio.pocket_domain.sb.model.entrustrule.SbEntrustRuleCheckerImpl
import com.privovio.pocket_domain.tw.repository.delegate.TwDelegateRepository
import com.privovio.pocket_domain.tw.usecase.delegate.TwCreateInMarketBoardLotDelegateUseCase
import java.lang.reflect.Proxy
import java.math.BigDecimal
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** The order rules checked before anything goes to the broker. */
class PocketOrderRulesTest {

    private val sb = SbEntrustRuleCheckerImpl()

    /**
     * Returns null when the rules pass, or the message of whatever was thrown, including a failure
     * to parse the strings as BigDecimal.
     */
    private fun sbRefusal(price: String, volume: String, order: SbConditionOrder): String? =
        runCatching { sb.checkCreateRule(BigDecimal(price), BigDecimal(volume), order) }.exceptionOrNull()?.message

    @Test
    fun sbLimitOrderRules() {
        val inMarket = SbConditionOrder.Limit(SbBuySellType.Buy, SbTradingSession.InMarket, isAllOrNone = false)

        // Volumes 10 and 0.5 both pass in market hours; 190.50001 and 0.12345 have five decimals,
        // one more than allowed; a fractional volume fails with all-or-none and in the AllMarket
        // session.
        assertEquals(null, sbRefusal("190.5", "10", inMarket))
        assertEquals(null, sbRefusal("190.5", "0.5", inMarket))
        assertEquals(null, sbRefusal("190.5", "10", inMarket.copy(isAllOrNone = true)))
        assertEquals("委託價格，最多至小數點後4位", sbRefusal("190.50001", "10", inMarket))
        assertEquals("委託數量，最多至小數點後4位", sbRefusal("190.5", "0.12345", inMarket))
        assertEquals("碎股不可搭配整批成交(AON)", sbRefusal("190.5", "0.5", inMarket.copy(isAllOrNone = true)))
        assertEquals(
            "碎股不可搭配盤前、盤後交易時段",
            sbRefusal("190.5", "0.5", inMarket.copy(tradingSession = SbTradingSession.AllMarket))
        )
    }

    @Test
    fun twBoardLotOrderNeedsOneTo499LotsAndACommodity() = runBlocking {
        // A repository that must not be reached: every rejected order stops before it.
        val unreachable = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(TwDelegateRepository::class.java)) { _, method, _ ->
            throw AssertionError("the order reached the repository: ${method.name}")
        } as TwDelegateRepository
        // Only the repository is injected, so the messages compared below come from the use case's
        // own checks.
        val createOrder = TwCreateInMarketBoardLotDelegateUseCase(unreachable)
        fun order(commodityId: String, volume: String) = TwCreateInMarketBoardLotDelegateUseCase.Request(
            branchId = "6620", accountName = "0012345", identityCard = "A123456789", sellerNo = "007",
            commodityId = commodityId,
            priceType = TwCreateInMarketBoardLotDelegateUseCase.Request.PriceType.Market,
            buySellType = TwCreateInMarketBoardLotDelegateUseCase.Request.BuySellType.Buy,
            subsistingType = TwCreateInMarketBoardLotDelegateUseCase.Request.SubsistingType.Rod,
            transactionType = TwCreateInMarketBoardLotDelegateUseCase.Request.TransactionType.Money,
            price = null,
            volume = BigDecimal(volume)
        )

        // Volumes 0 and 500 lie just outside 1 to 499 and give the same message; an empty
        // commodity with a valid volume of 1 reaches the commodity check.
        assertEquals(
            listOf("數量需介於1-499", "數量需介於1-499", "請輸入商品"),
            listOf(order("2330", "0"), order("2330", "500"), order("", "1")).map { createOrder(it).exceptionOrNull()?.message }
        )
    }
}
