/*
 * Fetches a realtime inventory for one branch and account from the inventory repository and
 * converts it into this module's own request and response types. invoke translates the request's
 * transaction type into the repository's enum and calls the repository on the compute dispatcher.
 * It then drops rows whose realtime volume is null or zero, maps each remaining row, and copies
 * the header fields and totals. Any exception, from the repository or from the mapping, comes back
 * as a failed Result instead of being thrown. Nothing is kept between calls apart from the
 * injected repository and dispatcher.
 */
package com.privovio.pocket_domain.tw.usecase.inventory

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_domain.tw.model.data.TwTradingMarket
import com.privovio.pocket_domain.tw.model.data.TwTransactionType
import com.privovio.pocket_domain.tw.repository.inventory.TwInventoryRepository
import com.privovio.pocket_domain.tw.repository.inventory.realtime.data.TwRepoGetRealtimeInventoryReq
import com.privovio.pocket_domain.tw.repository.inventory.realtime.data.TwRepoGetRealtimeInventoryRes
import java.math.BigDecimal
import kotlinx.coroutines.withContext

/**
 * The dispatcher provider defaults to DefaultDispatcherProvider; passing another provider changes
 * only where invoke runs its work.
 */
class TwGetRTInventoryUseCase(
    private val inventoryRepository: TwInventoryRepository,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider,
) {

    /**
     * Input for one lookup; transactionType and commodityId may be null and are forwarded as null,
     * and forceRefresh is passed to the repository unchanged.
     */
    data class Request(
        val branchId: String,
        val account: String,
        val transactionType: TwTransactionType? = null,
        val commodityId: String? = null,
        val forceRefresh: Boolean = false,
    )

    /**
     * Output for one lookup; the three totals are taken from the repository response as they are
     * and are not summed from the filtered inventories list.
     */
    data class Response(
        val branchId: String,
        val account: String,
        val customerName: String,
        val totalRealtimeGainLoss: BigDecimal?,
        val totalMarketPriceValue: BigDecimal?,
        val totalCost: BigDecimal?,
        val inventories: List<Inventory>,
    ) {
        /**
         * One holding row; every field except transactionType and tradingMarket is copied
         * unchanged from the repository row, and those two are null when the repository value has
         * no domain match.
         */
        data class Inventory(
            val commodityId: String,
            val commodityName: String,
            val transactionType: TwTransactionType?,
            val tradingMarket: TwTradingMarket?,
            val yesterdayInventoryVolume: BigDecimal?,
            val realtimeInventoryVolume: BigDecimal?,
            val currentStockDayTradeVolume: BigDecimal?,
            val realtimeInventoryGainLoss: BigDecimal?,
            val cost: BigDecimal?,
            val marketValue: BigDecimal?,
            val ror: BigDecimal?,
            val todayDelegateBuyVolume: BigDecimal?,
            val todayDelegateSellVolume: BigDecimal?,
            val todaySuccessDealBuyVolume: BigDecimal?,
            val todaySuccessDealSellVolume: BigDecimal?,
            val successDealAveragePrice: BigDecimal?,
            val referenceMarketPrice: BigDecimal?,
            val breakEvenPrice: BigDecimal?,
            val fee: BigDecimal?,
            val tax: BigDecimal?,
            val unknownCostVolume: BigDecimal?,
            val estimateFee: BigDecimal?,
            val estimateTax: BigDecimal?,
            val borrowVolume: BigDecimal?,
            val lendVolume: BigDecimal?,
            val marginForMarginPurchase: BigDecimal?,
            val marginPurchaseAmount: BigDecimal?,
            val marginPurchaseEstimateInterest: BigDecimal?,
            val shortSaleMargin: BigDecimal?,
            val shortSaleCollateral: BigDecimal?,
            val shortSaleEstimateInterest: BigDecimal?,
            val realtimeMaintenanceRatio: BigDecimal?,
            val priceAmount: BigDecimal?,
        )
    }

    suspend operator fun invoke(request: Request): Result<Response> {
        // withContext suspends the caller until the block finishes on the dispatcher returned by
        // compute().
        return withContext(dispatcher.compute()) {
            // runCatching turns any exception thrown inside into Result.failure, including the one
            // getOrThrow rethrows when the repository returns a failed Result.
            kotlin.runCatching {
                // Builds the repository request field by field; only transactionType needs
                // converting, because the two layers use different enums.
                val localRequest = TwRepoGetRealtimeInventoryReq(
                    branchId = request.branchId,
                    account = request.account,
                    transactionType = when (request.transactionType) {
                        // Each of the five handled domain types has a same-named repository value;
                        // a null transactionType, or any other domain value, falls to else and is
                        // sent as null.
                        TwTransactionType.CreditDayTrade -> TwRepoGetRealtimeInventoryReq.TransactionType.CreditDayTrade
                        TwTransactionType.DayTrade -> TwRepoGetRealtimeInventoryReq.TransactionType.DayTrade
                        TwTransactionType.MarginPurchase -> TwRepoGetRealtimeInventoryReq.TransactionType.MarginPurchase
                        TwTransactionType.Money -> TwRepoGetRealtimeInventoryReq.TransactionType.Money
                        TwTransactionType.ShortSale -> TwRepoGetRealtimeInventoryReq.TransactionType.ShortSale
                        else -> null
                    },
                    commodityId = request.commodityId,
                    forceRefresh = request.forceRefresh
                )
                // Retrieve inventory from Repository.
                val localResponse = inventoryRepository.getRealtimeInventory(localRequest).getOrThrow()
                // Filter inventory list whose RealTimeInventoryVolume is not empty nor 0.
                val filterResponse =
                    localResponse.inventories.asSequence().filterRealtimeInventoryVolumeIsZero()
                // Map to the Inventory list of Response.
                val inventory = filterResponse.mapToItem().toList()
                // Because the sequence is lazy, the filter and map steps run only when toList
                // above walks it, one element at a time and in repository order.
                Response(
                    branchId = localResponse.branchId,
                    account = localResponse.account,
                    customerName = localResponse.customerName,
                    totalRealtimeGainLoss = localResponse.totalRealtimeGainLoss,
                    totalMarketPriceValue = localResponse.totalMarketPriceValue,
                    totalCost = localResponse.totalCost,
                    inventories = inventory,
                )
            }
        }
    }

    /**
     * Filter RealTimeInventoryVolume is not empty nor zero.
     */
    private fun Sequence<TwRepoGetRealtimeInventoryRes.Inventory>.filterRealtimeInventoryVolumeIsZero(): Sequence<TwRepoGetRealtimeInventoryRes.Inventory> =
        filter {
            // Copying the property into a local val lets the null check below smart-cast it for
            // the compareTo call.
            val realtimeInventoryVolume = it.realtimeInventoryVolume
            // compareTo is used instead of equals because BigDecimal equals also compares scale:
            // 0.00 equals ZERO is false but 0.00 compareTo ZERO is 0, so 0.00 is dropped; 5 and -3
            // are kept, and null is dropped.
            realtimeInventoryVolume != null && realtimeInventoryVolume.compareTo(BigDecimal.ZERO) != 0
        }

    /**
     * Map to the Inventory list of Response.
     */
    private fun Sequence<TwRepoGetRealtimeInventoryRes.Inventory>.mapToItem(): Sequence<Response.Inventory> =
        map {
            // Agent variants collapse into the plain type, so AgentMarginPurchase becomes
            // MarginPurchase and AgentShortSale becomes ShortSale, and the agent distinction is
            // lost from here on.
            val transactionTypeResult: TwTransactionType? = when {
                it.transactionType == TwRepoGetRealtimeInventoryRes.TransactionType.MarginPurchase
                        || it.transactionType == TwRepoGetRealtimeInventoryRes.TransactionType.AgentMarginPurchase -> TwTransactionType.MarginPurchase
                it.transactionType == TwRepoGetRealtimeInventoryRes.TransactionType.ShortSale
                        || it.transactionType == TwRepoGetRealtimeInventoryRes.TransactionType.AgentShortSale -> TwTransactionType.ShortSale
                // These three map one to one; any repository type not named in these branches,
                // null included, yields null.
                it.transactionType == TwRepoGetRealtimeInventoryRes.TransactionType.CreditDayTrade -> TwTransactionType.CreditDayTrade
                it.transactionType == TwRepoGetRealtimeInventoryRes.TransactionType.DayTrade -> TwTransactionType.DayTrade
                it.transactionType == TwRepoGetRealtimeInventoryRes.TransactionType.Money -> TwTransactionType.Money
                else -> null
            }
            // Only Emerging, Otc and Tse are mapped; a null market or any other repository value
            // becomes null.
            val tradingMarketResult: TwTradingMarket? = when (it.tradingMarket) {
                TwRepoGetRealtimeInventoryRes.TradingMarket.Emerging -> TwTradingMarket.Emerging
                TwRepoGetRealtimeInventoryRes.TradingMarket.Otc -> TwTradingMarket.Otc
                TwRepoGetRealtimeInventoryRes.TradingMarket.Tse -> TwTradingMarket.Tse
                else -> null
            }
            // The converted transactionType and tradingMarket replace the repository enums, and
            // all the numeric fields pass through as the same nullable BigDecimal values.
            Response.Inventory(
                commodityId = it.commodityId,
                commodityName = it.commodityName,
                transactionType = transactionTypeResult,
                tradingMarket = tradingMarketResult,
                yesterdayInventoryVolume = it.yesterdayInventoryVolume,
                realtimeInventoryVolume = it.realtimeInventoryVolume,
                currentStockDayTradeVolume = it.currentStockDayTradeVolume,
                realtimeInventoryGainLoss = it.realtimeInventoryGainLoss,
                cost = it.cost,
                marketValue = it.marketValue,
                ror = it.ror,
                todayDelegateBuyVolume = it.todayDelegateBuyVolume,
                todayDelegateSellVolume = it.todayDelegateSellVolume,
                todaySuccessDealBuyVolume = it.todaySuccessDealBuyVolume,
                todaySuccessDealSellVolume = it.todaySuccessDealSellVolume,
                successDealAveragePrice = it.successDealAveragePrice,
                referenceMarketPrice = it.referenceMarketPrice,
                breakEvenPrice = it.breakEvenPrice,
                fee = it.fee,
                tax = it.tax,
                unknownCostVolume = it.unknownCostVolume,
                estimateFee = it.estimateFee,
                estimateTax = it.estimateTax,
                borrowVolume = it.borrowVolume,
                lendVolume = it.lendVolume,
                marginForMarginPurchase = it.marginForMarginPurchase,
                marginPurchaseAmount = it.marginPurchaseAmount,
                marginPurchaseEstimateInterest = it.marginPurchaseEstimateInterest,
                shortSaleMargin = it.shortSaleMargin,
                shortSaleCollateral = it.shortSaleCollateral,
                shortSaleEstimateInterest = it.shortSaleEstimateInterest,
                realtimeMaintenanceRatio = it.realtimeMaintenanceRatio,
                priceAmount = it.priceAmount
            )
        }
}
