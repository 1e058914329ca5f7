/*
 * Turns the current-account stream into a stream of inventory snapshots. Each account emission
 * fetches real-time holdings, looks up the held commodities and the orderable commodity list, and
 * then merges them into per-holding items and a totals summary. Because of mapLatest, a new
 * account emission cancels any fetch still running for the previous one. A server error with
 * CODE_EMPTY counts as no holdings, while any other inventory failure is rethrown into the flow;
 * failures in the two lookups only reduce what is known about each item.
 */
package com.privovio.publicfeature.order.usecase.pocket.tw.inventory

import com.privovio.pocket_domain.common.model.exception.PocketException
import com.privovio.pocket_domain.tw.usecase.account.TwGetPocketCurrentAccountUseCase
import com.privovio.pocket_domain.tw.usecase.inventory.TwGetRTInventoryUseCase
import com.privovio.publicfeature.order.ext.mapToCommodity
import com.privovio.publicfeature.order.model.Commodity
import com.privovio.publicfeature.order.model.MarketType
import com.privovio.publicfeature.order.model.TransactionType
import com.privovio.publicfeature.order.model.toMarketType
import com.privovio.publicfeature.order.model.toTransactionType
import com.privovio.publicfeature.order.usecase.internal.inventory.GetOrderableCommodityListUseCase
import com.privovio.publicfeature.order.usecase.internal.searchcommodity.SearchCommodityUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.withIndex
import java.math.BigDecimal

class GetPocketInventoryFlowUseCase(
    private val getCurrentAccountUseCase: TwGetPocketCurrentAccountUseCase,
    private val getInventoryUseCase: TwGetRTInventoryUseCase,
    private val searchCommodityUseCase: SearchCommodityUseCase,
    private val getOrderableCommodityListUseCase: GetOrderableCommodityListUseCase
) {
    companion object {
        // Server error code that is treated as an empty inventory
        private const val CODE_EMPTY = "900001"
    }

    /**
     * One emitted snapshot; the summary totals are copied from the server response and are both
     * null when the empty-inventory error path was taken.
     */
    data class Inventory(
        val summary: Summary,
        val items: List<Item>
    ) {
        data class Summary(
            val totalProfit: BigDecimal?,
            val totalMarketValue: BigDecimal?
        )

        /**
         * One holding; order is its position in the server's list, and the volume fields are 0
         * whenever the server left the value out.
         */
        data class Item(
            val order: Int,
            val commodity: Commodity,
            val transactionType: TransactionType,
            val marketType: MarketType,
            val yesterdayVolume: Long,
            val volume: Long,
            val profit: BigDecimal?,
            val averagePrice: BigDecimal?,
            val marketPrice: BigDecimal?,
            val marketValue: BigDecimal?,
            val profitRate: BigDecimal?,
            val balance: BigDecimal?,
            val cost: BigDecimal?,
            val boughtToady: Long,
            val soldToady: Long,
            val bidding: Long,
            val asking: Long,
            val canOrder: Boolean,
            val availableVolume: Long
        )
    }

    /**
     * forceRefresh only matters for the first account emission, because every later emission
     * forces a refresh anyway.
     */
    operator fun invoke(forceRefresh: Boolean = false): Flow<Inventory> {
        return getCurrentAccountUseCase()
            .withIndex()
            .mapLatest { (index, currentAccount) ->
                val account = currentAccount!!
                // Any account emission after the first one forces a refresh
                val forceRefreshParam = forceRefresh || index > 0
                // The request is keyed by the account's branch id and name, and it carries the
                // refresh decision made just above.
                val getInventoryRequest = TwGetRTInventoryUseCase.Request(
                    account.branchId,
                    account.name,
                    null,
                    null,
                    forceRefreshParam
                )
                val getInventoryResult = getInventoryUseCase.invoke(getInventoryRequest)
                // The three branches are success, the known empty-inventory server code, and any
                // other failure.
                val inventories = when {
                    getInventoryResult.isSuccess -> {
                        getInventoryResult.getOrThrow().inventories
                    }
                    (getInventoryResult.exceptionOrNull() as? PocketException.ServerException)?.code == CODE_EMPTY -> {
                        emptyList()
                    }
                    else -> {
                        // Any failure that is not the empty code is rethrown, including non-server
                        // exceptions; this terminates collection of the flow.
                        throw getInventoryResult.exceptionOrNull()!!
                    }
                }
                val commodityIds = inventories.map {
                    it.commodityId
                }
                // If the search fails, the list is empty, so every item falls back to an
                // Unknown-market commodity and has canOrder set to false.
                val commodities = searchCommodityUseCase.exactSearch(commodityIds).getOrDefault(emptyList())
                val orderableCommodities =
                    getOrderableCommodityListUseCase.invoke().getOrDefault(emptyList())

                val items = inventories
                    .mapIndexed { inventoryIndex, inventory ->
                        val commodity = commodities.firstOrNull {
                            it.id == inventory.commodityId
                        }?.mapToCommodity() ?: Commodity(
                            inventory.commodityId,
                            inventory.commodityName,
                            Commodity.MarketType.Unknown
                        )

                        // canOrder is true only if the commodity was found by the search and its
                        // id is also in the orderable list.
                        val canOrder = commodities.firstOrNull {
                            it.id == inventory.commodityId
                        } != null && orderableCommodities.contains(inventory.commodityId)
                        val yesterdayInventoryVolume =
                            inventory.yesterdayInventoryVolume?.toLong() ?: 0
                        val realtimeInventoryVolume =
                            inventory.realtimeInventoryVolume?.toLong() ?: 0
                        val todaySuccessDealBuyVolume =
                            inventory.todaySuccessDealBuyVolume?.toLong() ?: 0
                        val todaySuccessDealSellVolume =
                            inventory.todaySuccessDealSellVolume?.toLong() ?: 0
                        val todayDelegateBuyVolume =
                            inventory.todayDelegateBuyVolume?.toLong() ?: 0
                        val todayDelegateSellVolume =
                            inventory.todayDelegateSellVolume?.toLong() ?: 0

                        // Of the money fields, only profit defaults to zero when null; the others
                        // stay null. availableVolume is yesterday's volume minus today's pending
                        // sell volume, so 1000 held yesterday with 300 being sold gives 700, and
                        // the result can be negative.
                        Inventory.Item(
                            order = inventoryIndex,
                            commodity = commodity,
                            transactionType = inventory.transactionType.toTransactionType(),
                            marketType = inventory.tradingMarket.toMarketType(),
                            yesterdayVolume = yesterdayInventoryVolume,
                            volume = realtimeInventoryVolume,
                            profit = inventory.realtimeInventoryGainLoss ?: BigDecimal.ZERO,
                            averagePrice = inventory.successDealAveragePrice,
                            marketPrice = inventory.referenceMarketPrice,
                            marketValue = inventory.marketValue,
                            profitRate = inventory.ror,
                            balance = inventory.breakEvenPrice,
                            cost = inventory.cost,
                            boughtToady = todaySuccessDealBuyVolume,
                            soldToady = todaySuccessDealSellVolume,
                            bidding = todayDelegateBuyVolume,
                            asking = todayDelegateSellVolume,
                            canOrder = canOrder,
                            availableVolume = yesterdayInventoryVolume - todayDelegateSellVolume
                        )
                    }

                // The totals are read again from the original result rather than from the item
                // list, so they are not recomputed from the items.
                Inventory(
                    summary = Inventory.Summary(
                        totalProfit = getInventoryResult.getOrNull()?.totalRealtimeGainLoss,
                        totalMarketValue = getInventoryResult.getOrNull()?.totalMarketPriceValue
                    ),
                    items = items
                )
            }
    }

}
