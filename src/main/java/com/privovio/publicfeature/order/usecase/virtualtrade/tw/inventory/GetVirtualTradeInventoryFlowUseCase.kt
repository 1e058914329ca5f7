/*
 * Turns each account emitted by the current-account flow into a virtual-trade inventory snapshot.
 * For each account it loads all holdings, exact-searches the properties of the held commodity ids
 * and fetches the orderable commodity ids. It then builds one summary and one item per holding. A
 * failed holdings fetch throws into the flow, while a failed search or orderable lookup falls back
 * to an empty list.
 */
package com.privovio.publicfeature.order.usecase.virtualtrade.tw.inventory

import com.privovio.commoditytrading.virtual.domain.tw.usecase.account.TwGetCurrentAccountUseCase
import com.privovio.commoditytrading.virtual.domain.tw.usecase.inventory.tseotc.TwGetTseOtcAllInventoryUseCase
import com.privovio.publicfeature.order.ext.mapToCommodity
import com.privovio.publicfeature.order.model.Commodity
import com.privovio.publicfeature.order.model.MarketType
import com.privovio.publicfeature.order.model.TransactionType
import com.privovio.publicfeature.order.model.toMarketType
import com.privovio.publicfeature.order.model.toTransactionType
import com.privovio.publicfeature.order.usecase.internal.inventory.GetOrderableCommodityListUseCase
import com.privovio.publicfeature.order.usecase.internal.searchcommodity.SearchCommodityUseCase

import java.math.BigDecimal
import java.math.RoundingMode

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapLatest

class GetVirtualTradeInventoryFlowUseCase(
    private val getCurrentAccountUseCase: TwGetCurrentAccountUseCase,
    private val getInventoryUseCase: TwGetTseOtcAllInventoryUseCase,
    private val searchCommodityUseCase: SearchCommodityUseCase,
    private val getOrderableCommodityListUseCase: GetOrderableCommodityListUseCase
) {
    /**
     * Returns a cold flow, so nothing is fetched until it is collected; it emits one Inventory per
     * account emitted upstream.
     */
    operator fun invoke(): Flow<Inventory> {
        return getCurrentAccountUseCase()
            .mapLatest {
                // A failed Result is rethrown here, which ends the flow for the collector unless a
                // downstream operator catches it.
                val inventoryResponseBody = getInventoryUseCase(
                    TwGetTseOtcAllInventoryUseCase.Request(it.accountId)
                ).getOrThrow()
                // Holdings with a null commodityId are left out of the search; on failure the
                // empty list makes every item use the fallback Commodity below.
                val commodityProperties = searchCommodityUseCase.exactSearch(
                    inventoryResponseBody.inventoryList.mapNotNull { it.commodityId }
                )
                    .getOrElse { emptyList() }
                // On failure the empty list makes canOrder false for every item.
                val canOrderCommodityIds =
                    getOrderableCommodityListUseCase.invoke()
                        .getOrElse { emptyList() }
                Inventory(
                    summary =
                    run {
                        // The totals start at zero, so an empty holding list yields a summary of
                        // three zeros, including totalRoi.
                        var totalMarketValue = BigDecimal.ZERO
                        var totalProfit = BigDecimal.ZERO
                        var totalCost = BigDecimal.ZERO
                        inventoryResponseBody.inventoryList.forEach {
                            // Market value is nowPrice times volume, with a missing volume counted
                            // as zero; a missing price adds nothing, e.g. price 50.5 and volume
                            // 2000 add 101000.
                            val marketValue = it.nowPrice?.times(it.inventoryVolume ?: BigDecimal.ZERO)
                            totalMarketValue = totalMarketValue.plus(marketValue ?: BigDecimal.ZERO)
                            // A null gainLoss or cost counts as zero, so such holdings still reach
                            // the sums without breaking them.
                            totalProfit = totalProfit.plus(it.gainLoss ?: BigDecimal.ZERO)
                            totalCost = totalCost.plus(it.cost ?: BigDecimal.ZERO)
                        }
                        // totalRoi is profit × 100 / cost, kept to 2 decimals with HALF_EVEN, e.g.
                        // profit 1 and cost 3 give 100 / 3 = 33.33. A zero cost gives zero
                        // instead, because divide would otherwise throw ArithmeticException.
                        Inventory.Summary(
                            totalRoi = if (totalCost.signum() == 0) BigDecimal.ZERO else totalProfit.times(
                                BigDecimal("100"),
                            ).divide(
                                totalCost,
                                2,
                                RoundingMode.HALF_EVEN
                            ),
                            totalProfit = totalProfit,
                            totalMarketValue = totalMarketValue
                        )
                    },
                    items = inventoryResponseBody.inventoryList.mapIndexed { index, inventory ->
                        val commodityProperty = commodityProperties.firstOrNull { commodityProperty ->
                            commodityProperty.id == inventory.commodityId
                        }
                        // The first search result with the same id supplies the commodity. Without
                        // one, the commodity is built from the holding's own id and name, each
                        // empty when null, with an Unknown market type.
                        val commodity =
                            commodityProperty?.mapToCommodity() ?: Commodity(
                                id = inventory.commodityId.orEmpty(),
                                name = inventory.commodityName.orEmpty(),
                                marketType = Commodity.MarketType.Unknown
                            )
                        // A holding is orderable only when both its properties were found and its
                        // id is in the orderable list, so a failed search blocks ordering even for
                        // listed ids.
                        val canOrder = commodityProperty != null &&
                            inventory.commodityId in canOrderCommodityIds
                        // order is the holding's index in the response list. volume and
                        // availableVolume drop any fraction through toLong, and a null
                        // canDelegateVolume gives 0. yesterdayVolume, the day-trade counts and the
                        // quote counts are always 0, and balance is always null. marketValue
                        // repeats the per-holding product used for the summary.
                        Inventory.Item(
                            order = index,
                            commodity = commodity,
                            transactionType = inventory.transactionType.toTransactionType(),
                            marketType = commodity.marketType.toMarketType(),
                            yesterdayVolume = 0L,
                            volume = (inventory.inventoryVolume ?: BigDecimal.ZERO).toLong(),
                            profit = inventory.gainLoss,
                            averagePrice = inventory.successDealAveragePrice,
                            marketPrice = inventory.nowPrice,
                            marketValue = inventory.nowPrice?.times(inventory.inventoryVolume ?: BigDecimal.ZERO),
                            profitRate = inventory.ror,
                            balance = null,
                            cost = inventory.cost,
                            boughtToady = 0L,
                            soldToady = 0L,
                            bidding = 0L,
                            asking = 0L,
                            canOrder = canOrder,
                            availableVolume = inventory.canDelegateVolume?.toLong() ?: 0L
                        )
                    }
                )
            }
    }

    /**
     * 虛擬帳戶庫存
     *
     * @property summary 庫存總覽
     * @property items 庫存清單
     */
    data class Inventory(
        val summary: Summary,
        val items: List<Item>
    ) {
        /**
         * 庫存總覽
         *
         * @property totalProfit 總損益
         * @property totalRoi 總報酬率
         * @property totalMarketValue 總市值
         */
        data class Summary(
            val totalProfit: BigDecimal?,
            val totalRoi: BigDecimal?,
            val totalMarketValue: BigDecimal?
        )

        /**
         * 庫存項目
         *
         * @property order 在庫存清單中的順序
         * @property commodity 商品
         * @property transactionType 交易類別
         * @property marketType 市場別
         * @property yesterdayVolume 昨餘
         * @property volume 總餘額
         * @property profit 損益
         * @property averagePrice 均價
         * @property marketPrice 現價
         * @property marketValue 市值
         * @property profitRate 報酬率
         * @property balance 當日沖銷
         * @property cost 成本
         * @property boughtToady 當沖可賣
         * @property soldToady 當沖可買
         * @property bidding 報價中委賣
         * @property asking 報價中委買
         * @property canOrder 是否可以下單
         * @property availableVolume 可下單的數量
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
}
