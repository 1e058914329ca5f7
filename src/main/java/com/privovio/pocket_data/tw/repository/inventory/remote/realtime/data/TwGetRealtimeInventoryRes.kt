package com.privovio.pocket_data.tw.repository.inventory.remote.realtime.data

import java.math.BigDecimal

/**
 * 即時庫存回傳
 * @property sequenceNo Int 分頁序號
 * @property branchId String 分行代號
 * @property account String 客戶帳號
 * @property customerName String 客戶名稱
 * @property totalRealtimeGainLoss BigDecimal? 實現損益加總
 * @property totalMarketPriceValue BigDecimal? 市值加總
 * @property totalCost BigDecimal? 成本加總
 * @property inventories List<Inventory> 客戶庫存
 * @property accountCollateralMaintenanceRatio BigDecimal? 整戶即時維持率
 */
data class TwGetRealtimeInventoryRes(
    val sequenceNo: Int,
    val branchId: String,
    val account: String,
    val customerName: String,
    val totalRealtimeGainLoss: BigDecimal?,
    val totalMarketPriceValue: BigDecimal?,
    val totalCost: BigDecimal?,
    val inventories: List<Inventory>,
    val accountCollateralMaintenanceRatio: BigDecimal?
) {
    /**
     * 即時庫存
     * @property commodityId String
     * @property commodityName String
     * @property transactionType TransactionType?
     * @property tradingMarket TradingMarket?
     * @property yesterdayInventoryVolume BigDecimal?
     * @property realtimeInventoryVolume BigDecimal?
     * @property currentStockDayTradeVolume BigDecimal?
     * @property realtimeInventoryGainLoss BigDecimal?
     * @property cost BigDecimal?
     * @property marketValue BigDecimal?
     * @property ror BigDecimal?
     * @property todayDelegateBuyVolume BigDecimal?
     * @property todayDelegateSellVolume BigDecimal?
     * @property todaySuccessDealBuyVolume BigDecimal?
     * @property todaySuccessDealSellVolume BigDecimal?
     * @property successDealAveragePrice BigDecimal?
     * @property referenceMarketPrice BigDecimal?
     * @property breakEvenPrice BigDecimal?
     * @property fee BigDecimal?
     * @property tax BigDecimal?
     * @property unknownCostVolume BigDecimal?
     * @property estimateFee BigDecimal?
     * @property estimateTax BigDecimal?
     * @property borrowVolume BigDecimal?
     * @property lendVolume BigDecimal?
     * @property marginForMarginPurchase BigDecimal?
     * @property marginPurchaseAmount BigDecimal?
     * @property marginPurchaseEstimateInterest BigDecimal?
     * @property shortSaleMargin BigDecimal?
     * @property shortSaleCollateral BigDecimal?
     * @property shortSaleEstimateInterest BigDecimal?
     * @property realtimeMaintenanceRatio BigDecimal?
     * @property priceAmount BigDecimal?
     */
    data class Inventory(
        val commodityId: String,
        val commodityName: String,
        val transactionType: TransactionType?,
        val tradingMarket: TradingMarket?,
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
        val priceAmount: BigDecimal?
    )

    /**
     * 庫存種類
     * @property all List<TransactionType>
     * @property code String
     */
    sealed class TransactionType(val code: String) {
        // Each code must stay unique across subtypes, because valueOf returns the first match.
        object MoneyStock : TransactionType("0") //現股

        object AgentMarginPurchase : TransactionType("1") //代辦融資

        object AgentShortSale : TransactionType("2") //代辦融券

        object MarginPurchase : TransactionType("3") //融資

        object ShortSale : TransactionType("4") //融券

        object CreditDayTrade : TransactionType("9") //信用當沖

        // Codes are strings because this one is a letter. They also skip values, going "0" to "4",
        // then "9", then "A".
        object MoneyStockDayTrade : TransactionType("A") //現股當沖

        companion object {
            /**
             * valueOf searches only this list, so a new subtype must be added here too. The getter
             * builds a new list on every access. If two entries ever shared a code, the earlier
             * one would always win.
             */
            val all: List<TransactionType>
                get() = listOf(
                    MoneyStock,
                    AgentMarginPurchase,
                    AgentShortSale,
                    MarginPurchase,
                    ShortSale,
                    CreditDayTrade,
                    MoneyStockDayTrade
                )

            /**
             * Matching is exact and case-sensitive, so any code not listed (for example "5" or a
             * lowercase "a") gives null rather than an error. That is why
             * Inventory.transactionType is nullable.
             */
            fun valueOf(code: String): TransactionType? {
                return all.find { it.code == code }
            }
        }
    }

    /**
     * 交易市場
     * @property all List<TradingMarket>
     * @property code Int
     */
    sealed class TradingMarket(val code: Int) {
        object Tse : TradingMarket(1) //上市

        object Otc : TradingMarket(2) //上櫃

        object Emerging : TradingMarket(3) //興櫃

        companion object {
            /**
             * Like TransactionType.all, the list is rebuilt on each access. valueOf only finds
             * subtypes listed here.
             */
            val all: List<TradingMarket>
                get() = listOf(Tse, Otc, Emerging)

            /**
             * Any number other than 1, 2 or 3, including 0, gives null. That is why
             * Inventory.tradingMarket is nullable.
             */
            fun valueOf(code: Int): TradingMarket? {
                return all.find { it.code == code }
            }
        }
    }
}
