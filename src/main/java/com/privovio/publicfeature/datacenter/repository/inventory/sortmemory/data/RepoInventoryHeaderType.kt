/*
 * Defines a closed set of inventory table header kinds, each a singleton bound to a snake_case
 * string key, and turns stored keys back into those singletons. The companion's entries list is
 * the only registry that fromKey searches, so the declared objects and that list must stay in
 * step.
 */
package com.privovio.publicfeature.datacenter.repository.inventory.sortmemory.data

// Each entry carries a String key; fromKey maps a key back to its entry.
sealed class RepoInventoryHeaderType(val key: String) {

    /**
     * All 29 keys are distinct, so a key matches at most one entry; if two shared a key, fromKey
     * would return whichever comes first in entries.
     */
    data object StockId : RepoInventoryHeaderType("stock_id")
    data object PriceChangeRate : RepoInventoryHeaderType("price_change_rate")
    data object OneDayMainForce : RepoInventoryHeaderType("one_day_main_force")
    data object FiveDayMainForce : RepoInventoryHeaderType("five_day_main_force")
    data object TwentyDayMainForce : RepoInventoryHeaderType("twenty_day_main_force")
    data object Price : RepoInventoryHeaderType("price")
    data object MainForceLot : RepoInventoryHeaderType("main_force_lot")
    data object ForeignInvestmentLot : RepoInventoryHeaderType("foreign_investment_lot")
    data object InvestmentBanksLot : RepoInventoryHeaderType("investment_banks_lot")
    data object DealerLot : RepoInventoryHeaderType("dealer_lot")
    data object TotalTodayLot : RepoInventoryHeaderType("total_today_lot")
    data object StockDayTrade : RepoInventoryHeaderType("stock_day_trade")
    data object CreditDayTrade : RepoInventoryHeaderType("credit_day_trade")
    data object DayTradeRatio : RepoInventoryHeaderType("day_trade_ratio")
    data object DayTradeProfitAndLoss : RepoInventoryHeaderType("day_trade_profit_and_loss")
    data object FinancingIncreaseOrDecrease : RepoInventoryHeaderType("financing_increase_or_decrease")
    data object ShortSaleIncreaseOrDecrease : RepoInventoryHeaderType("short_sale_increase_or_decrease")
    data object SecuritiesMarginRatio : RepoInventoryHeaderType("securities_margin_ratio")
    data object SecurityLending : RepoInventoryHeaderType("security_lending")
    data object TodayIncome : RepoInventoryHeaderType("today_income")
    data object TotalIncome : RepoInventoryHeaderType("total_income")
    data object ShareCount : RepoInventoryHeaderType("share_count")
    data object TotalCost : RepoInventoryHeaderType("total_cost")
    data object MarketValue : RepoInventoryHeaderType("market_value")
    data object FiveDayGain : RepoInventoryHeaderType("five_day_gain")
    data object TwentyDayGain : RepoInventoryHeaderType("twenty_day_gain")
    data object YearToDateGain : RepoInventoryHeaderType("year_to_date_gain")
    data object CashDividend : RepoInventoryHeaderType("cash_dividend")
    data object ShareDividend : RepoInventoryHeaderType("share_dividend")

    companion object {
        /**
         * Exact, case-sensitive linear scan over entries; an unknown or differently cased key,
         * such as "Price" instead of "price", yields null, which callers must handle.
         */
        fun fromKey(key: String): RepoInventoryHeaderType? = entries.find { it.key == key }

        /**
         * Declared with a getter, so every access builds a fresh 29-element list rather than
         * reusing a stored one. A header object declared above but left out of this list can never
         * be returned by fromKey. Callers that iterate see the headers in this listing order.
         */
        val entries: List<RepoInventoryHeaderType>
            get() = listOf(
                StockId, PriceChangeRate, OneDayMainForce, FiveDayMainForce, TwentyDayMainForce,
                Price, MainForceLot, ForeignInvestmentLot, InvestmentBanksLot, DealerLot,
                TotalTodayLot, StockDayTrade, CreditDayTrade, DayTradeRatio, DayTradeProfitAndLoss,
                FinancingIncreaseOrDecrease, ShortSaleIncreaseOrDecrease, SecuritiesMarginRatio,
                SecurityLending, TodayIncome, TotalIncome, ShareCount, TotalCost, MarketValue,
                FiveDayGain, TwentyDayGain, YearToDateGain, CashDividend, ShareDividend
            )
    }
}
