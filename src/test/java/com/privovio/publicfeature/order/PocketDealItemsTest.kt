/*
 * Builds GetDealItemUseCasePocketImpl from the real current-account and today's-deal use cases,
 * fed by local fakes. A user repository holds a fixed or null account, a commodity search finds
 * nothing, and a deal repository returns whatever Result a case passes. The test invokes the use
 * case once per case and checks the mapped item or the failure. Each case builds a fresh use case,
 * so no state carries between them.
 */
package com.privovio.publicfeature.order

import com.privovio.pocket_domain.common.model.exception.PocketException
import com.privovio.pocket_domain.tw.model.data.TwAccount
import com.privovio.pocket_domain.tw.model.data.TwLoginType
import com.privovio.pocket_domain.tw.repository.pocketuser.TwPocketUserRepository
import com.privovio.pocket_domain.tw.repository.successdeal.TwSuccessDealRepository
import com.privovio.pocket_domain.tw.repository.successdeal.today.data.TwRepoGetTodaySuccessDealReq
import com.privovio.pocket_domain.tw.repository.successdeal.today.data.TwRepoGetTodaySuccessDealRes
import com.privovio.pocket_domain.tw.usecase.account.TwGetPocketCurrentAccountUseCase
import com.privovio.pocket_domain.tw.usecase.successdeal.TwGetTodaySuccessDealUseCase
import com.privovio.publicfeature.commodityproperty.usecase.CommodityProperty
import com.privovio.publicfeature.order.feature.deal.usecase.GetDealItemUseCasePocketImpl
import com.privovio.publicfeature.order.model.Commodity
import com.privovio.publicfeature.order.model.MarketType
import com.privovio.publicfeature.order.usecase.internal.searchcommodity.SearchCommodityUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.math.BigDecimal

/**
 * Today's Pocket deals become the deal page's items: volume, amount, order number and market come
 * from the broker's deal; the broker's "no result" code is an empty day and a missing account
 * fails the call.
 */
@RunWith(RobolectricTestRunner::class)
class PocketDealItemsTest {

    /**
     * Only currentAccount and its flow carry the given account; the other members hold fixed
     * values, and their setters and deleteAll do nothing.
     */
    private class User(account: TwAccount?) : TwPocketUserRepository {
        override val currentAccount: TwAccount? = account
        override val currentAccountFlow: Flow<TwAccount?> = flowOf(account)
        override var accessToken = ""
        override var accounts: List<TwAccount>? = null
        override var pwd = ""
        override var loginType: TwLoginType? = null
        override var nickName = ""
        override var birthday = ""
        override var identityCardNumber = ""
        override var canOrder = true
        override suspend fun setCurrentAccount(account: TwAccount?) = Unit
        override fun deleteAll() = Unit
    }

    /**
     * Every search succeeds with an empty list, so the mapped commodity's id must come from the
     * deal itself.
     */
    private object NoSearch : SearchCommodityUseCase {
        override suspend fun searchFromCMoneyRemote(key: String, marketTypes: List<Commodity.MarketType>) =
            Result.success(emptyList<Commodity>())
        override suspend fun exactSearch(commodityId: String) = Result.success(emptyList<CommodityProperty>())
        override suspend fun exactSearch(commodityIds: List<String>) = Result.success(emptyList<CommodityProperty>())
    }

    /**
     * A fixed account whose field values are not checked; only whether an account exists matters.
     */
    private val account = TwAccount("9A00", "0123456", 1, "", "", "", "", "")

    private fun useCase(account: TwAccount?, deals: Result<TwRepoGetTodaySuccessDealRes>) =
        GetDealItemUseCasePocketImpl(
            TwGetPocketCurrentAccountUseCase(User(account)),
            NoSearch,
            TwGetTodaySuccessDealUseCase(object : TwSuccessDealRepository {
                // Ignores the request and returns the Result the case passed in.
                override suspend fun getTodaySuccessDeal(request: TwRepoGetTodaySuccessDealReq) = deals
            })
        )

    @Test
    fun mapsTodaysDealsAndTheEmptyDay() = runBlocking {
        // Price 580 times volume 2000 gives the totalAmount of 1160000 that the item's amount must
        // carry.
        val deal = TwRepoGetTodaySuccessDealRes.SuccessDealOrder(
            commodityId = "2330", commodityName = "台積電",
            tradingMarket = TwRepoGetTodaySuccessDealRes.TradingMarket.Tse,
            apCode = TwRepoGetTodaySuccessDealRes.ApCode.InMarketBoardLot, buySellType = null,
            price = BigDecimal("580"), volume = BigDecimal("2000"), dealTime = "093015000",
            delegateId = "CA013", delegateState = null, transactionType = null, subsistingType = null,
            totalAmount = BigDecimal("1160000"), originalDelegateSource = "APP", dealDate = "20261216"
        )
        // The use case is invoked as a function and returns a Result; single() fails unless
        // exactly one item came out.
        val item = useCase(account, Result.success(TwRepoGetTodaySuccessDealRes(listOf(deal))))().getOrThrow().single()
        assertEquals("2330", item.commodity.id)
        // The volume of 2000 becomes a Long count.
        assertEquals(2000L, item.volume)
        assertEquals(BigDecimal("1160000"), item.amount)
        assertEquals("CA013", item.consignmentId)
        assertEquals("APP", item.source)
        // The deal's Tse market maps to Centralized.
        assertEquals(MarketType.Centralized, item.marketType)

        val empty = useCase(account, Result.failure(PocketException.ServerException("900001")))()
        assertEquals(emptyList<Any>(), empty.getOrThrow())
        // Any other server code stays a failure.
        assertTrue(useCase(account, Result.failure(PocketException.ServerException("500"))).invoke().isFailure)
        // With no current account, the call fails even though the deal repository succeeds.
        assertTrue(useCase(null, Result.success(TwRepoGetTodaySuccessDealRes(listOf(deal))))().isFailure)
    }
}
