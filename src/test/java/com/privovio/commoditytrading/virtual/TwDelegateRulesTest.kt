package com.privovio.commoditytrading.virtual

import com.privovio.commoditytrading.virtual.data.tw.repository.delegate.TwDelegateRepositoryImpl
import com.privovio.commoditytrading.virtual.data.tw.repository.delegate.tseotc.remote.TwTseOtcDelegateRemoteDataSource
import com.privovio.commoditytrading.virtual.data.tw.repository.delegate.tseotc.remote.create.data.TwCreateTseOtcDelegateReq
import com.privovio.commoditytrading.virtual.data.tw.repository.delegate.tseotc.remote.create.data.TwCreateTseOtcDelegateRes
import com.privovio.commoditytrading.virtual.data.tw.repository.delegate.tseotc.remote.delete.data.TwDeleteTseOtcDelegateReq
import com.privovio.commoditytrading.virtual.data.tw.repository.delegate.tseotc.remote.delete.data.TwDeleteTseOtcDelegateRes
import com.privovio.commoditytrading.virtual.data.tw.repository.delegate.tseotc.remote.getbyid.data.TwGetTseOtcDelegateByIdReq
import com.privovio.commoditytrading.virtual.data.tw.repository.delegate.tseotc.remote.getbyid.data.TwGetTseOtcDelegateByIdRes
import com.privovio.commoditytrading.virtual.data.tw.repository.delegate.tseotc.remote.gethistoryall.data.TwGetTseOtcHistoryAllDelegateReq
import com.privovio.commoditytrading.virtual.data.tw.repository.delegate.tseotc.remote.gethistoryall.data.TwGetTseOtcHistoryAllDelegateRes
import com.privovio.commoditytrading.virtual.data.tw.repository.delegate.tseotc.remote.gettodayall.data.TwGetTseOtcTodayAllDelegateReq
import com.privovio.commoditytrading.virtual.data.tw.repository.delegate.tseotc.remote.gettodayall.data.TwGetTseOtcTodayAllDelegateRes
import com.privovio.commoditytrading.virtual.domain.tw.model.data.TwBuySellType
import com.privovio.commoditytrading.virtual.domain.tw.model.data.TwSubsistingType
import com.privovio.commoditytrading.virtual.domain.tw.model.data.TwTransactionType
import com.privovio.commoditytrading.virtual.domain.tw.usecase.delegate.tseotc.TwCreateTseOtcInMarketBoardLotDelegateUseCase
import com.privovio.commoditytrading.virtual.domain.tw.usecase.delegate.tseotc.TwGetTseOtcTodayAllDelegateUseCase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.math.BigDecimal

/**
 * The order rules: a board-lot order reaches the remote source with the backend's codes, and today's orders come
 * back with their volumes and prices under the right names. The remote source answers from fixed data (its backend
 * client is not built yet).
 */
class TwDelegateRulesTest {

    private class Remote : TwTseOtcDelegateRemoteDataSource {
        val created = mutableListOf<TwCreateTseOtcDelegateReq>()
        val todayAsked = mutableListOf<TwGetTseOtcTodayAllDelegateReq>()
        var createResult: Result<TwCreateTseOtcDelegateRes> = Result.success(TwCreateTseOtcDelegateRes(delegateId = 555))
        var today = emptyList<TwGetTseOtcTodayAllDelegateRes.DelegateOrder>()

        override suspend fun createDelegate(request: TwCreateTseOtcDelegateReq) = createResult.also { created += request }
        override suspend fun getTodayAllDelegate(request: TwGetTseOtcTodayAllDelegateReq) =
            Result.success(TwGetTseOtcTodayAllDelegateRes(today)).also { todayAsked += request }
        override suspend fun getHistoryAllDelegate(request: TwGetTseOtcHistoryAllDelegateReq): Result<TwGetTseOtcHistoryAllDelegateRes> = error("not used")
        override suspend fun getDelegateById(request: TwGetTseOtcDelegateByIdReq): Result<TwGetTseOtcDelegateByIdRes> = error("not used")
        override suspend fun deleteDelegate(request: TwDeleteTseOtcDelegateReq): Result<TwDeleteTseOtcDelegateRes> = error("not used")
    }

    private val order = TwCreateTseOtcInMarketBoardLotDelegateUseCase.Request(
        accountId = 9, groupId = 3, buySellType = TwBuySellType.Sell, commodityId = "2330",
        subsistingType = TwSubsistingType.Ioc, delegatePrice = BigDecimal("512.5"), delegateVolume = BigDecimal("2"),
        transactionType = TwTransactionType.ShortSale
    )

    @Test
    fun boardLotOrderCarriesTheBackendCodesAndFailsWithTheRemote() = runBlocking {
        val remote = Remote()
        val useCase = TwCreateTseOtcInMarketBoardLotDelegateUseCase(TwDelegateRepositoryImpl(remote))

        assertEquals(555L, useCase(order).getOrThrow().delegateId)
        val sent = remote.created.single()
        assertEquals(listOf(83, 73, 1, 3), listOf(sent.buySellType.code, sent.subsistingType.code, sent.marketUnit.code, sent.transactionType.code))
        assertEquals(Triple(9L, 3L, "2330"), Triple(sent.accountId, sent.groupId, sent.commodityId))
        assertEquals(BigDecimal("512.5"), sent.delegatePrice)

        remote.createResult = Result.failure(IllegalStateException("market closed"))
        assertTrue(useCase(order).exceptionOrNull() is IllegalStateException)
    }

    @Test
    fun todayOrdersOfEveryTypeKeepVolumesAndPrices() = runBlocking {
        val remote = Remote()
        remote.today = listOf(
            TwGetTseOtcTodayAllDelegateRes.DelegateOrder(
                delegateId = 1, accountId = 9, remainDelegateVolume = BigDecimal("3"),
                buySellType = TwGetTseOtcTodayAllDelegateRes.BuySellType.Buy, commodityId = "2330",
                subsistingType = null, reduceVolume = BigDecimal("1"), successDealAveragePrice = BigDecimal("510"),
                successDealVolume = BigDecimal("2"), groupId = 3, marginPurchaseAmount = null, marginPurchaseDownPayment = null,
                lastModifyTime = null, delegatePrice = BigDecimal("512"), delegateVolume = BigDecimal("6"), delegateBehavior = null,
                deliveryPayment = null, shortSaleCollateral = null, shortSellDeposit = null, delegateStatus = null,
                marketUnit = null, targetDelegateId = null, delegateTime = null, transactionType = null
            )
        )

        val listed = TwGetTseOtcTodayAllDelegateUseCase(TwDelegateRepositoryImpl(remote))(
            TwGetTseOtcTodayAllDelegateUseCase.Request(accountId = 9)
        ).getOrThrow().delegateList.single()

        assertEquals(9L to 0, remote.todayAsked.single().let { it.accountId to it.transactionType.code })
        assertEquals(9L, listed.accountId)
        assertEquals(TwBuySellType.Buy, listed.buySellType)
        assertEquals(
            listOf(BigDecimal("3"), BigDecimal("1"), BigDecimal("510"), BigDecimal("2")),
            listOf(listed.remainDelegateVolume, listed.reduceVolume, listed.successDealAveragePrice, listed.successDealVolume)
        )
    }
}
