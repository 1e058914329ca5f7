package com.privovio.pocket_domain.tw.usecase.inventory

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_domain.tw.model.data.TwTradingMarket
import com.privovio.pocket_domain.tw.model.data.TwTransactionType
import com.privovio.pocket_domain.tw.repository.inventory.TwInventoryRepository
import com.privovio.pocket_domain.tw.repository.inventory.realtime.data.TwRepoGetRealtimeInventoryReq
import com.privovio.pocket_domain.tw.repository.inventory.realtime.data.TwRepoGetRealtimeInventoryRes
import kotlinx.coroutines.withContext
import java.math.BigDecimal

/**
 * Get realtime gain and loss value from inventory.
 *
 * @see invoke
 * @property inventoryRepository [TwInventoryRepository]
 * @property dispatcher Which thread should the use case run on
 */
class TwGetRTInventoryGainLossUseCase internal constructor(
    private val inventoryRepository: TwInventoryRepository,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * Request parameter
     *
     * @see com.privovio.pocket_domain.tw.repository.inventory.realtime.data.TwRepoGetRealtimeInventoryReq
     * @property branchId Transaction branches
     * @property account Transaction account
     * @property transactionType Transaction type
     * @property commodityId Transaction commodity
     */
    data class Request(
        /**
         * Transaction branches
         */
        val branchId: String,

        /**
         * Transaction account
         */
        val account: String,

        /**
         * Transaction type
         *
         * @see [TwTransactionType]
         */
        val transactionType: TwTransactionType? = null,

        /**
         * Transaction commodity
         */
        val commodityId: String? = null,

        /**
         * Whether needs to call api to query data.
         */
        val forceRefresh: Boolean = false
    )

    /**
     * Response data of inventory list.
     *
     * @property branchId Transaction branches
     * @property account Transaction account
     * @property customerName User's name
     * @property totalRealtimeGainLoss Realtime gain and loss
     * @property totalMarketPriceValue Market price's value
     * @property totalCost Total cost
     * @property inventories Inventory list
     */
    data class Response(
        /**
         * Transaction branches
         */
        val branchId: String,

        /**
         * Transaction account
         */
        val account: String,

        /**
         * User's name
         */
        val customerName: String,

        /**
         * Realtime gain and loss
         */
        val totalRealtimeGainLoss: BigDecimal?,

        /**
         * Market price's value
         */
        val totalMarketPriceValue: BigDecimal?,

        /**
         * Total cost
         */
        val totalCost: BigDecimal?,

        /**
         * Inventory list
         *
         * @see com.privovio.pocket_domain.tw.usecase.inventory.TwGetRTInventoryGainLossUseCase.Response.Inventory
         */
        val inventories: List<Inventory>
    ) {

        /**
         * Inventory object
         *
         * @see com.privovio.pocket_domain.tw.repository.inventory.realtime.data.TwRepoGetRealtimeInventoryRes.Inventory
         * @property commodityId Transaction commodity
         * @property commodityName Transaction commodity's name
         * @property transactionType Transaction type
         * @property tradingMarket In which market will deal.
         * @property yesterdayInventoryVolume Inventory volume yesterday.
         * @property realtimeInventoryVolume Realtime inventory volume.
         * @property currentStockDayTradeVolume Money custody inventory.
         * @property realtimeInventoryGainLoss Realtime inventory gain and loss value
         * @property cost The summation of the cost of all the inventory.
         * @property marketValue The value of current market price.
         * @property ror The profit or loss
         * @property todayDelegateBuyVolume Today delegate buying volume.
         * @property todayDelegateSellVolume Today delegate selling volume.
         * @property todaySuccessDealBuyVolume Today buying volume from inventory.
         * @property todaySuccessDealSellVolume Today selling volume from inventory.
         * @property successDealAveragePrice General inventory average cost.
         * @property referenceMarketPrice Reference market price value.
         * @property breakEvenPrice Break even point price.
         * @property fee Commission
         * @property tax Tax
         * @property unknownCostVolume Can't not get regular market's inventory cost's volume.
         * @property estimateFee Estimated commission
         * @property estimateTax Estimated tax
         * @property borrowVolume Borrowing volume
         * @property lendVolume Lending volume
         * @property marginForMarginPurchase Spare margin purchase amount (Basic amount + Remedy amount)
         * @property marginPurchaseAmount Margin amount
         * @property marginPurchaseEstimateInterest Estimated margin purchase interest
         * @property shortSaleMargin Short sale margin
         * @property shortSaleCollateral Short sale collateral
         * @property shortSaleEstimateInterest Estimated short sale interest
         * @property realtimeMaintenanceRatio Realtime maintenance ratio
         * @property priceAmount PriceAmount
         */
        data class Inventory(
            /**
             * Transaction commodity
             */
            val commodityId: String,

            /**
             * Transaction commodity's name
             */
            val commodityName: String,

            /**
             * Transaction type
             *
             * @see com.privovio.pocket_domain.tw.model.data.TwTransactionType
             */
            val transactionType: TwTransactionType?,

            /**
             * In which market will deal.
             *
             * @see com.privovio.pocket_domain.tw.model.data.TwTradingMarket
             */
            val tradingMarket: TwTradingMarket?,

            /**
             * Inventory volume yesterday.
             */
            val yesterdayInventoryVolume: BigDecimal?,

            /**
             * Realtime inventory volume.
             */
            val realtimeInventoryVolume: BigDecimal?,

            /**
             * Money custody inventory.
             */
            val currentStockDayTradeVolume: BigDecimal?,

            /**
             * Realtime inventory gain and loss value
             */
            val realtimeInventoryGainLoss: BigDecimal?,

            /**
             * The summation of the cost of all the inventory.
             */
            val cost: BigDecimal?,

            /**
             * The value of current market price.
             */
            val marketValue: BigDecimal?,

            /**
             * The profit or loss
             */
            val ror: BigDecimal?,

            /**
             * Today delegate buying volume.
             */
            val todayDelegateBuyVolume: BigDecimal?,

            /**
             * Today delegate selling volume.
             */
            val todayDelegateSellVolume: BigDecimal?,

            /**
             * Today buying volume from inventory.
             */
            val todaySuccessDealBuyVolume: BigDecimal?,

            /**
             * Today selling volume from inventory.
             */
            val todaySuccessDealSellVolume: BigDecimal?,

            /**
             * General inventory average cost.
             */
            val successDealAveragePrice: BigDecimal?,

            /**
             * Reference market price value.
             */
            val referenceMarketPrice: BigDecimal?,

            /**
             * Break even point price.
             */
            val breakEvenPrice: BigDecimal?,

            /**
             * Commission
             */
            val fee: BigDecimal?,

            /**
             * Tax
             */
            val tax: BigDecimal?,

            /**
             * Can't not get regular market's inventory cost's volume.
             */
            val unknownCostVolume: BigDecimal?,

            /**
             * Estimated commission
             */
            val estimateFee: BigDecimal?,

            /**
             * Estimated tax
             */
            val estimateTax: BigDecimal?,

            /**
             * Borrowing volume
             */
            val borrowVolume: BigDecimal?,

            /**
             * Lending volume
             */
            val lendVolume: BigDecimal?,

            /**
             * Spare margin purchase amount (Basic amount + Remedy amount)
             */
            val marginForMarginPurchase: BigDecimal?,

            /**
             * Margin amount
             */
            val marginPurchaseAmount: BigDecimal?,

            /**
             * Estimated margin purchase interest
             */
            val marginPurchaseEstimateInterest: BigDecimal?,

            /**
             * Short sale margin
             */
            val shortSaleMargin: BigDecimal?,

            /**
             * Short sale collateral
             */
            val shortSaleCollateral: BigDecimal?,

            /**
             * Estimated short sale interest
             */
            val shortSaleEstimateInterest: BigDecimal?,

            /**
             * Realtime maintenance ratio
             */
            val realtimeMaintenanceRatio: BigDecimal?,

            /**
             * PriceAmount
             */
            val priceAmount: BigDecimal?
        )
    }

    /**
     * Get realtime gain and loss value from inventory.
     *
     * @param request [Request]
     * @return [Response] contains realtime gain and loss information.
     */
    suspend operator fun invoke(request: Request): Result<Response> {
        // Both the repository call and the mapping run on the compute dispatcher, so callers can
        // invoke this from the main thread without switching context themselves.
        return withContext(dispatcher.compute()) {
            // Any exception thrown inside this block, including a failure rethrown from the
            // repository, is returned as a failed Result instead of escaping to the caller.
            runCatching {
                //對應transactionType
                val repoRequestTransactionType =
                    when (request.transactionType) {
                        // Only these five request types are forwarded. A null transactionType, or
                        // any other TwTransactionType value, reaches the repository as a null
                        // type, so the request carries no type at all.
                        TwTransactionType.MarginPurchase -> TwRepoGetRealtimeInventoryReq.TransactionType.MarginPurchase
                        TwTransactionType.CreditDayTrade -> TwRepoGetRealtimeInventoryReq.TransactionType.CreditDayTrade
                        TwTransactionType.ShortSale -> TwRepoGetRealtimeInventoryReq.TransactionType.ShortSale
                        TwTransactionType.DayTrade -> TwRepoGetRealtimeInventoryReq.TransactionType.DayTrade
                        TwTransactionType.Money -> TwRepoGetRealtimeInventoryReq.TransactionType.Money
                        else -> null
                    }
                //呼叫repository
                val repoRequest = TwRepoGetRealtimeInventoryReq(
                    branchId = request.branchId,
                    account = request.account,
                    transactionType = repoRequestTransactionType,
                    commodityId = request.commodityId,
                    forceRefresh = request.forceRefresh
                )
                // getOrThrow turns a repository failure back into an exception, so runCatching
                // returns it as this use case's failure with the same exception. A successful
                // result continues to the mapping below.
                val inventories = inventoryRepository.getRealtimeInventory(repoRequest).getOrThrow()
                // The totals are copied from the repository response as they are and are never
                // recomputed from the inventory list. A null total stays null even when the list
                // has items.
                Response(
                    branchId = inventories.branchId,
                    account = inventories.account,
                    customerName = inventories.customerName,
                    totalRealtimeGainLoss = inventories.totalRealtimeGainLoss,
                    totalMarketPriceValue = inventories.totalMarketPriceValue,
                    totalCost = inventories.totalCost,
                    inventories = inventories.inventories.mapToItem()
                )
            }
        }
    }

    /**
     * One output item is made per input item, in the same order. An empty list gives an empty
     * list, and nothing is filtered or merged, so duplicate commodities stay separate.
     */
    private fun List<TwRepoGetRealtimeInventoryRes.Inventory>.mapToItem(): List<Response.Inventory> {
        // Response.Inventory is mapped field by field, so a field added to the repository
        // inventory does not reach callers until it is added here.
        return map { inventory ->
            val transactionType =
                when (inventory.transactionType) {
                    // The repository type has more cases than TwTransactionType, so several of
                    // them collapse into one domain value below.
                    TwRepoGetRealtimeInventoryRes.TransactionType.MarginPurchase -> TwTransactionType.MarginPurchase
                    // Agent margin purchase is reported as plain MarginPurchase, so callers cannot
                    // tell agent holdings from regular ones. Filtering the result by
                    // MarginPurchase returns both kinds.
                    TwRepoGetRealtimeInventoryRes.TransactionType.AgentMarginPurchase -> TwTransactionType.MarginPurchase
                    TwRepoGetRealtimeInventoryRes.TransactionType.ShortSale -> TwTransactionType.ShortSale
                    TwRepoGetRealtimeInventoryRes.TransactionType.CreditDayTrade -> TwTransactionType.CreditDayTrade
                    // Agent short sale is reported as plain ShortSale, so agent and regular short
                    // positions look the same in the response.
                    TwRepoGetRealtimeInventoryRes.TransactionType.AgentShortSale -> TwTransactionType.ShortSale
                    TwRepoGetRealtimeInventoryRes.TransactionType.DayTrade -> TwTransactionType.DayTrade
                    // Any repository type not listed above, and a null type, is mapped to a null
                    // transactionType. It is not dropped from the list.
                    TwRepoGetRealtimeInventoryRes.TransactionType.Money -> TwTransactionType.Money
                    else -> null
                }
            // A market outside Tse, Otc and Emerging, or a missing market, becomes a null
            // tradingMarket. The item itself is still returned.
            val market = when (inventory.tradingMarket) {
                TwRepoGetRealtimeInventoryRes.TradingMarket.Tse -> TwTradingMarket.Tse
                TwRepoGetRealtimeInventoryRes.TradingMarket.Otc -> TwTradingMarket.Otc
                TwRepoGetRealtimeInventoryRes.TradingMarket.Emerging -> TwTradingMarket.Emerging
                else -> null
            }
            // Every numeric field is passed through unchanged, including nulls, with no rounding
            // or scale change, so BigDecimal precision from the repository is kept.
            Response.Inventory(
                commodityId = inventory.commodityId,
                commodityName = inventory.commodityName,
                transactionType = transactionType,
                tradingMarket = market,
                yesterdayInventoryVolume = inventory.yesterdayInventoryVolume,
                realtimeInventoryVolume = inventory.realtimeInventoryVolume,
                currentStockDayTradeVolume = inventory.currentStockDayTradeVolume,
                realtimeInventoryGainLoss = inventory.realtimeInventoryGainLoss,
                cost = inventory.cost,
                marketValue = inventory.marketValue,
                ror = inventory.ror,
                todayDelegateBuyVolume = inventory.todayDelegateBuyVolume,
                todayDelegateSellVolume = inventory.todayDelegateSellVolume,
                todaySuccessDealBuyVolume = inventory.todaySuccessDealBuyVolume,
                todaySuccessDealSellVolume = inventory.todaySuccessDealSellVolume,
                successDealAveragePrice = inventory.successDealAveragePrice,
                referenceMarketPrice = inventory.referenceMarketPrice,
                breakEvenPrice = inventory.breakEvenPrice,
                fee = inventory.fee,
                tax = inventory.tax,
                unknownCostVolume = inventory.unknownCostVolume,
                estimateFee = inventory.estimateFee,
                estimateTax = inventory.estimateTax,
                borrowVolume = inventory.borrowVolume,
                lendVolume = inventory.lendVolume,
                marginForMarginPurchase = inventory.marginForMarginPurchase,
                marginPurchaseAmount = inventory.marginPurchaseAmount,
                marginPurchaseEstimateInterest = inventory.marginPurchaseEstimateInterest,
                shortSaleMargin = inventory.shortSaleMargin,
                shortSaleCollateral = inventory.shortSaleCollateral,
                shortSaleEstimateInterest = inventory.shortSaleEstimateInterest,
                realtimeMaintenanceRatio = inventory.realtimeMaintenanceRatio,
                priceAmount = inventory.priceAmount
            )
        }
    }
}
