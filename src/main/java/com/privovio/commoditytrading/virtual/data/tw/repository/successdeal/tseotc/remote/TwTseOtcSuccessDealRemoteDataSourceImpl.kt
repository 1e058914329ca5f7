/*
 * Fetches successful-deal records from the VirtualTrading2Web service and turns them into this
 * module's response types. Each method builds a GraphQL query string from its request, sends it,
 * then maps the returned records, parsing amount strings to BigDecimal and type names to enum
 * constants. Both methods switch to the dispatcher from compute() and wrap all their work in
 * runCatching. As a result, service errors and mapping exceptions come back as a failed Result
 * instead of being thrown. The two methods share no state, so calls need no order.
 */
package com.privovio.commoditytrading.virtual.data.tw.repository.successdeal.tseotc.remote

import com.privovio.backend2.virtualtrading2.service.VirtualTrading2Web
import com.privovio.commoditytrading.virtual.data.tw.repository.successdeal.tseotc.remote.getall.data.TwGetTseOtcAllSuccessDealReq
import com.privovio.commoditytrading.virtual.data.tw.repository.successdeal.tseotc.remote.getall.data.TwGetTseOtcAllSuccessDealRes
import com.privovio.commoditytrading.virtual.data.tw.repository.successdeal.tseotc.remote.getbyid.data.TwGetTseOtcSuccessDealByIdReq
import com.privovio.commoditytrading.virtual.data.tw.repository.successdeal.tseotc.remote.getbyid.data.TwGetTseOtcSuccessDealByIdRes
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import kotlinx.coroutines.withContext

/**
 * Both dependencies come in through the constructor. The dispatcher provider falls back to
 * DefaultDispatcherProvider, and a caller may pass another one to control which thread pool runs
 * the work.
 */
class TwTseOtcSuccessDealRemoteDataSourceImpl(
    private val virtualTradingWeb: VirtualTrading2Web,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
)  : TwTseOtcSuccessDealRemoteDataSource {
    /**
     * Builds the query from accountId, startTime, endTime and transactionType.code. Only the two
     * times are wrapped in quotes inside the string; the other values are inserted bare. The
     * method then maps every returned record, so a single unmappable record fails the whole call.
     */
    override suspend fun getAllSuccessDeal(
        request: TwGetTseOtcAllSuccessDealReq
    ): Result<TwGetTseOtcAllSuccessDealRes> {
        // The caller suspends until the block finishes on the compute dispatcher, and the block's
        // Result becomes this method's return value.
        return withContext(dispatcherProvider.compute()) {
            // This catches failures from getOrThrow and from enum valueOf alike. For example, a
            // buySellType string that matches no constant throws IllegalArgumentException, which
            // becomes Result.failure.
            runCatching {
                // GraphQL query for deals within the requested period
                val query = "{ tseOtcDealByCustomPeriod(accountId: ${request.accountId}, beginTime: \"${request.startTime}\", endTime: \"${request.endTime}\", tradeType: ${request.transactionType.code}) { te account ordNo stockMarketType tradeType buySellType commKey dealPr dealQty fee tax dealTno sn shortSellingFee actualCost borrow bsAvgPr remainQty } }"
                // getOrThrow rethrows the service's own failure so that runCatching can wrap it.
                // On success, content may still be null, which the mapping below handles.
                val response = virtualTradingWeb.getTseOtcAllSuccessDeal(query = query).getOrThrow().content
                // A null content or list gives an empty list, not an error. Amounts that do not
                // parse become null instead of failing.
                val allSuccessDeal = response?.successDealList?.map { successDealOrder ->
                    TwGetTseOtcAllSuccessDealRes.SuccessDealOrder(
                        accountId = successDealOrder.accountId,
                        actualCost = successDealOrder.actualCost?.toBigDecimalOrNull(),
                        debitAndCreditCost = successDealOrder.debitAndCreditCost?.toBigDecimalOrNull(),
                        commodityAveragePrice = successDealOrder.commodityAveragePrice?.toBigDecimalOrNull(),
                        buySellType = successDealOrder.buySellType?.let { TwGetTseOtcAllSuccessDealRes.BuySellType.valueOf(it) },
                        commodityId = successDealOrder.commodityId,
                        successDealPrice = successDealOrder.successDealPrice?.toBigDecimalOrNull(),
                        successDealVolume = successDealOrder.successDealVolume?.toBigDecimalOrNull(),
                        tradingNo = successDealOrder.tradingNo,
                        handingFee = successDealOrder.handingFee?.toBigDecimalOrNull(),
                        delegateId = successDealOrder.delegateId,
                        remainVolume = successDealOrder.remainVolume?.toBigDecimalOrNull(),
                        shortSaleFee = successDealOrder.shortSaleFee?.toBigDecimalOrNull(),
                        successDealSerialNumber = successDealOrder.successDealSerialNumber,
                        marketUnit = successDealOrder.marketUnit?.let { TwGetTseOtcAllSuccessDealRes.MarketUnit.valueOf(it) },
                        transactionTax = successDealOrder.transactionTax?.toBigDecimalOrNull(),
                        successDealTime = successDealOrder.successDealTime,
                        transactionType = successDealOrder.transactionType?.let { TwGetTseOtcAllSuccessDealRes.TransactionType.valueOf(it) }
                    )
                }.orEmpty()
                // When the service returned no records, this is a successful response holding an
                // empty list.
                TwGetTseOtcAllSuccessDealRes(
                    successDealList = allSuccessDeal
                )
            }
        }
    }

    /**
     * Sends request.delegateId to the service as orderNo. Null content, or a response with no
     * order, yields a successful Result whose successDealOrder is null.
     */
    override suspend fun getSuccessDealById(
        request: TwGetTseOtcSuccessDealByIdReq
    ): Result<TwGetTseOtcSuccessDealByIdRes> {
        // This uses the same dispatcher switch as the list call, so both methods do their mapping
        // off the caller's thread.
        return withContext(dispatcherProvider.compute()) {
            // Any exception in the block, including a failed request or an unknown enum name, is
            // returned as a failure rather than thrown.
            runCatching {
                // GraphQL query for a single deal by order number
                val query = "{ tseOtcDeal(accountId: ${request.accountId}, orderNo: ${request.delegateId}) { te account ordNo stockMarketType tradeType buySellType commKey dealPr dealQty fee tax dealTno sn shortSellingFee actualCost borrow bsAvgPr remainQty } }"
                // getOrThrow turns a failed service call into an exception that the enclosing
                // runCatching captures.
                val response = virtualTradingWeb.getTseOtcSuccessDealById(query = query).getOrThrow().content
                // let runs the mapping only when an order is present; otherwise the value stays
                // null instead of raising an error.
                val successDealOrder = response?.successDealOrder?.let {
                    // This uses the same conversions as the list mapping. For example, a dealPr of
                    // "101.5" becomes BigDecimal 101.5, while "abc" becomes null. An enum field
                    // that is absent stays null, but one with an unknown name throws.
                    TwGetTseOtcSuccessDealByIdRes.SuccessDealOrder(
                        accountId = it.accountId,
                        actualCost = it.actualCost?.toBigDecimalOrNull(),
                        debitAndCreditCost = it.debitAndCreditCost?.toBigDecimalOrNull(),
                        commodityAveragePrice = it.commodityAveragePrice?.toBigDecimalOrNull(),
                        buySellType = it.buySellType?.let { TwGetTseOtcSuccessDealByIdRes.BuySellType.valueOf(it) },
                        commodityId = it.commodityId,
                        successDealPrice = it.successDealPrice?.toBigDecimalOrNull(),
                        successDealVolume = it.successDealVolume?.toBigDecimalOrNull(),
                        tradingNo = it.tradingNo,
                        handingFee = it.handingFee?.toBigDecimalOrNull(),
                        delegateId = it.delegateId,
                        remainVolume = it.remainVolume?.toBigDecimalOrNull(),
                        shortSaleFee = it.shortSaleFee?.toBigDecimalOrNull(),
                        successDealSerialNumber = it.successDealSerialNumber,
                        marketUnit = it.marketUnit?.let { TwGetTseOtcSuccessDealByIdRes.MarketUnit.valueOf(it) },
                        transactionTax = it.transactionTax?.toBigDecimalOrNull(),
                        successDealTime = it.successDealTime,
                        transactionType = it.transactionType?.let { TwGetTseOtcSuccessDealByIdRes.TransactionType.valueOf(it) }
                    )
                }
                // The single order is wrapped, and it may be null when the service found nothing.
                TwGetTseOtcSuccessDealByIdRes(
                    successDealOrder = successDealOrder
                )
            }
        }
    }
}
