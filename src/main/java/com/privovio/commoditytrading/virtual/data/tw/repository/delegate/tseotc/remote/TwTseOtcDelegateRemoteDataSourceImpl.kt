/*
 * Connects the TseOtc delegate repository to the VirtualTrading2Web service. Each method switches
 * to the compute dispatcher, makes one web call and turns the reply into a response type from this
 * package. Create and delete pass request fields straight to typed web calls, sending enum-like
 * fields by their code. The three reads build a query string with the same field selection and
 * differ only in the root field and its arguments. The class holds no state between calls, so its
 * methods can be called in any order and from separate coroutines.
 */
package com.privovio.commoditytrading.virtual.data.tw.repository.delegate.tseotc.remote

import com.privovio.backend2.virtualtrading2.service.VirtualTrading2Web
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
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import kotlinx.coroutines.withContext

/**
 * Default implementation of [TwTseOtcDelegateRemoteDataSource].
 *
 *  @param[virtualTradingWeb] Virtual trading web service.
 *  @param[dispatcherProvider] Coroutine dispatcher provider.
 */
internal class TwTseOtcDelegateRemoteDataSourceImpl(
    private val virtualTradingWeb: VirtualTrading2Web,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : TwTseOtcDelegateRemoteDataSource {

    /**
     * Sends a new delegate to the service and returns only the delegateId the service assigns. The
     * work runs on the compute dispatcher, not on the caller's dispatcher.
     */
    override suspend fun createDelegate(request: TwCreateTseOtcDelegateReq): Result<TwCreateTseOtcDelegateRes> = withContext(dispatcherProvider.compute()) {
        // runCatching turns any throw in this block into Result.failure, so errors reach the
        // caller as a value. That includes a failed service Result rethrown by getOrThrow.
        runCatching {
            // toPlainString keeps price and volume out of exponent notation: a BigDecimal of 1E+3
            // is sent as "1000", not "1E+3".
            val delegateId = virtualTradingWeb.createTseOtcDelegate(
                accountId = request.accountId,
                buySellType = request.buySellType.code,
                commodityId = request.commodityId,
                subsistingType = request.subsistingType.code,
                groupId = request.groupId,
                delegatePrice = request.delegatePrice.toPlainString(),
                delegateVolume = request.delegateVolume.toPlainString(),
                marketUnit = request.marketUnit.code,
                transactionType = request.transactionType.code
            ).getOrThrow().delegateId
            // The reply carries only the id, so nothing else from the request is confirmed back to
            // the caller.
            TwCreateTseOtcDelegateRes(delegateId = delegateId)
        }
    }

    /**
     * Asks the service to delete one delegate, identified by account, group and delegate id, and
     * reports the id from the service reply.
     */
    override suspend fun deleteDelegate(request: TwDeleteTseOtcDelegateReq): Result<TwDeleteTseOtcDelegateRes> = withContext(dispatcherProvider.compute()) {
        // As in createDelegate, any exception here, including the rethrow from getOrThrow, becomes
        // Result.failure.
        runCatching {
            // The id kept is the one the service returns, not request.delegateId, so the response
            // shows what the service acted on.
            val delegateId = virtualTradingWeb.deleteTseOtcDelegate(
                accountId = request.accountId,
                groupId = request.groupId,
                delegateId = request.delegateId
            ).getOrThrow().delegateId


            // The response holds only that id, with no status or other order data.
            TwDeleteTseOtcDelegateRes(delegateId)
        }
    }

    /**
     * Fetches every delegate for one account and trade type within a start and end time, and maps
     * each one into the history response shape.
     */
    override suspend fun getHistoryAllDelegate(request: TwGetTseOtcHistoryAllDelegateReq): Result<TwGetTseOtcHistoryAllDelegateRes> = withContext(dispatcherProvider.compute()) {
        // This wrapper also catches parsing errors raised in the mapping below, not just service
        // errors.
        runCatching {
            // Values are put into the query as written: account id and trade type code bare, start
            // and end time inside double quotes. The field selection matches the other two read
            // queries, so all three reads ask for the same order fields.
            val query =
                """{ tseOtcOrderByCustomPeriod(accountId: ${request.accountId}, beginTime: "${request.startTime}", endTime: "${request.endTime}", tradeType: ${request.transactionType.code}) { ordNo targetOrdNo account groupId tradeTime status ordType condition tradeType stockMarketType buySellType commKey ordPr ordQty dealAvgPr dealQty avQty cutQty prePayment marginCredit marginOwn shortSellingCollateral shortSellingEntrust modifyTime } }"""
            // getOrThrow rethrows a failed service call into runCatching. A successful call may
            // still have null content, which is handled next.
            val result = virtualTradingWeb.getTseOtcHistoryAllDelegate(query = query).getOrThrow().content
            // If content or delegateList is null, orEmpty gives an empty list. An empty reply and
            // a reply with no orders therefore look the same to the caller.
            val list = result?.delegateList?.map {
                // Number fields use toBigDecimalOrNull, so "12.50" becomes 12.50 and a non-numeric
                // string becomes null for that field alone. Enum fields use valueOf, which throws
                // IllegalArgumentException on an unknown name and so fails the whole call.
                TwGetTseOtcHistoryAllDelegateRes.DelegateOrder(
                    delegateId = it.delegateId,
                    accountId = it.accountId,
                    remainDelegateVolume = it.remainDelegateVolume?.toBigDecimalOrNull(),
                    buySellType = it.buySellType?.let { TwGetTseOtcHistoryAllDelegateRes.BuySellType.valueOf(it) },
                    commodityId = it.commodityId,
                    subsistingType = it.subsistingType?.let { TwGetTseOtcHistoryAllDelegateRes.SubsistingType.valueOf(it) },
                    reduceVolume = it.reduceVolume?.toBigDecimalOrNull(),
                    successDealAveragePrice = it.successDealAveragePrice?.toBigDecimalOrNull(),
                    successDealVolume = it.successDealVolume?.toBigDecimalOrNull(),
                    groupId = it.groupId,
                    marginPurchaseAmount = it.marginPurchaseAmount?.toBigDecimalOrNull(),
                    marginPurchaseDownPayment = it.marginPurchaseDownPayment?.toBigDecimalOrNull(),
                    lastModifyTime = it.lastModifyTime,
                    delegatePrice = it.delegatePrice?.toBigDecimalOrNull(),
                    delegateVolume = it.delegateVolume?.toBigDecimalOrNull(),
                    delegateBehavior = it.delegateBehavior?.let { TwGetTseOtcHistoryAllDelegateRes.DelegateBehavior.valueOf(it) },
                    deliveryPayment = it.deliveryPayment?.toBigDecimalOrNull(),
                    shortSaleCollateral = it.shortSaleCollateral?.toBigDecimalOrNull(),
                    shortSellDeposit = it.shortSellDeposit?.toBigDecimalOrNull(),
                    delegateStatus = it.delegateStatus?.let { TwGetTseOtcHistoryAllDelegateRes.DelegateStatus.valueOf(it) },
                    marketUnit = it.marketUnit?.let { TwGetTseOtcHistoryAllDelegateRes.MarketUnit.valueOf(it) },
                    targetDelegateId = it.targetDelegateId,
                    delegateTime = it.delegateTime,
                    transactionType = it.transactionType?.let { TwGetTseOtcHistoryAllDelegateRes.TransactionType.valueOf(it) }
                )
            }.orEmpty()
            // The list is never null here; at worst it is empty.
            TwGetTseOtcHistoryAllDelegateRes(
                delegateList = list
            )
        }
    }

    /**
     * Fetches today's delegates for one account and trade type, with the same conversion rules as
     * getHistoryAllDelegate but its own response types.
     */
    override suspend fun getTodayAllDelegate(request: TwGetTseOtcTodayAllDelegateReq): Result<TwGetTseOtcTodayAllDelegateRes> = withContext(dispatcherProvider.compute()) {
        // Service errors and enum parse errors in the mapping both end here as Result.failure.
        runCatching {
            // Only the account id and the trade type code are sent, both unquoted; no time range
            // is passed in this query.
            val query =
                """{ todayTseOtcOrder(accountId: ${request.accountId}, tradeType: ${request.transactionType.code}) { ordNo targetOrdNo account groupId tradeTime status ordType condition tradeType stockMarketType buySellType commKey ordPr ordQty dealAvgPr dealQty avQty cutQty prePayment marginCredit marginOwn shortSellingCollateral shortSellingEntrust modifyTime } }"""
            // A failed service Result is rethrown here, and null content is handled below.
            val result = virtualTradingWeb.getTseOtcTodayAllDelegate(query = query).getOrThrow().content
            // If content or delegateList is null, the result is an empty list rather than a
            // failure.
            val list = result?.delegateList?.map {
                // An unparsable number gives a null field, but any unknown enum name fails the
                // whole result, even when the other rows are valid.
                TwGetTseOtcTodayAllDelegateRes.DelegateOrder(
                    delegateId = it.delegateId,
                    accountId = it.accountId,
                    remainDelegateVolume = it.remainDelegateVolume?.toBigDecimalOrNull(),
                    buySellType = it.buySellType?.let { TwGetTseOtcTodayAllDelegateRes.BuySellType.valueOf(it) },
                    commodityId = it.commodityId,
                    subsistingType = it.subsistingType?.let { TwGetTseOtcTodayAllDelegateRes.SubsistingType.valueOf(it) },
                    reduceVolume = it.reduceVolume?.toBigDecimalOrNull(),
                    successDealAveragePrice = it.successDealAveragePrice?.toBigDecimalOrNull(),
                    successDealVolume = it.successDealVolume?.toBigDecimalOrNull(),
                    groupId = it.groupId,
                    marginPurchaseAmount = it.marginPurchaseAmount?.toBigDecimalOrNull(),
                    marginPurchaseDownPayment = it.marginPurchaseDownPayment?.toBigDecimalOrNull(),
                    lastModifyTime = it.lastModifyTime,
                    delegatePrice = it.delegatePrice?.toBigDecimalOrNull(),
                    delegateVolume = it.delegateVolume?.toBigDecimalOrNull(),
                    delegateBehavior = it.delegateBehavior?.let { TwGetTseOtcTodayAllDelegateRes.DelegateBehavior.valueOf(it) },
                    deliveryPayment = it.deliveryPayment?.toBigDecimalOrNull(),
                    shortSaleCollateral = it.shortSaleCollateral?.toBigDecimalOrNull(),
                    shortSellDeposit = it.shortSellDeposit?.toBigDecimalOrNull(),
                    delegateStatus = it.delegateStatus?.let { TwGetTseOtcTodayAllDelegateRes.DelegateStatus.valueOf(it) },
                    marketUnit = it.marketUnit?.let { TwGetTseOtcTodayAllDelegateRes.MarketUnit.valueOf(it) },
                    targetDelegateId = it.targetDelegateId,
                    delegateTime = it.delegateTime,
                    transactionType = it.transactionType?.let { TwGetTseOtcTodayAllDelegateRes.TransactionType.valueOf(it) }
                )
            }.orEmpty()
            // Wraps the converted list, which may be empty but is never null.
            TwGetTseOtcTodayAllDelegateRes(
                delegateList = list
            )
        }
    }

    /**
     * Looks up one delegate by account and delegate id and converts it into the by-id response
     * type.
     */
    override suspend fun getDelegateById(request: TwGetTseOtcDelegateByIdReq): Result<TwGetTseOtcDelegateByIdRes> = withContext(dispatcherProvider.compute()) {
        // A wrong enum name in the single returned delegate makes this whole lookup a failure.
        runCatching {
            // request.delegateId goes in bare as orderNo and accountId goes in bare as well, so
            // both are sent as query literals, not quoted strings.
            val query =
                """{ tseOtcOrder(accountId: ${request.accountId}, orderNo: ${request.delegateId}) { ordNo targetOrdNo account groupId tradeTime status ordType condition tradeType stockMarketType buySellType commKey ordPr ordQty dealAvgPr dealQty avQty cutQty prePayment marginCredit marginOwn shortSellingCollateral shortSellingEntrust modifyTime } }"""
            // getOrThrow rethrows a failed service call, and content may still be null on success.
            val result = virtualTradingWeb.getTseOtcDelegateById(query = query).getOrThrow().content
            // let is used instead of map because the reply holds one delegate, not a list. If
            // content or delegate is null, order stays null and the call does not fail.
            val order = result?.delegate?.let {
                // The field rules match the list reads: lenient number parsing to null, strict
                // enum parsing with valueOf.
                TwGetTseOtcDelegateByIdRes.DelegateOrder(
                    delegateId = it.delegateId,
                    accountId = it.accountId,
                    remainDelegateVolume = it.remainDelegateVolume?.toBigDecimalOrNull(),
                    buySellType = it.buySellType?.let { TwGetTseOtcDelegateByIdRes.BuySellType.valueOf(it) },
                    commodityId = it.commodityId,
                    subsistingType = it.subsistingType?.let { TwGetTseOtcDelegateByIdRes.SubsistingType.valueOf(it) },
                    reduceVolume = it.reduceVolume?.toBigDecimalOrNull(),
                    successDealAveragePrice = it.successDealAveragePrice?.toBigDecimalOrNull(),
                    successDealVolume = it.successDealVolume?.toBigDecimalOrNull(),
                    groupId = it.groupId,
                    marginPurchaseAmount = it.marginPurchaseAmount?.toBigDecimalOrNull(),
                    marginPurchaseDownPayment = it.marginPurchaseDownPayment?.toBigDecimalOrNull(),
                    lastModifyTime = it.lastModifyTime,
                    delegatePrice = it.delegatePrice?.toBigDecimalOrNull(),
                    delegateVolume = it.delegateVolume?.toBigDecimalOrNull(),
                    delegateBehavior = it.delegateBehavior?.let { TwGetTseOtcDelegateByIdRes.DelegateBehavior.valueOf(it) },
                    deliveryPayment = it.deliveryPayment?.toBigDecimalOrNull(),
                    shortSaleCollateral = it.shortSaleCollateral?.toBigDecimalOrNull(),
                    shortSellDeposit = it.shortSellDeposit?.toBigDecimalOrNull(),
                    delegateStatus = it.delegateStatus?.let { TwGetTseOtcDelegateByIdRes.DelegateStatus.valueOf(it) },
                    marketUnit = it.marketUnit?.let { TwGetTseOtcDelegateByIdRes.MarketUnit.valueOf(it) },
                    targetDelegateId = it.targetDelegateId,
                    delegateTime = it.delegateTime,
                    transactionType = it.transactionType?.let { TwGetTseOtcDelegateByIdRes.TransactionType.valueOf(it) }
                )
            }
            // A missing delegate comes back as a success holding a null order, so callers must
            // check for null instead of relying on failure.
            TwGetTseOtcDelegateByIdRes(order)
        }
    }
}
