/*
 * Names a closed set of seven inventory page kinds, each bound to a fixed string key used by the
 * api for storage. The companion lists every kind and maps a stored key back to its kind, so new
 * kinds must also be added to the list to be found.
 */
package com.privovio.publicfeature.datacenter.repository.inventory.sortmemory.data

/**
 * 庫存頁面的種類
 *
 * @property key api 用來儲存的 key
 */
sealed class RepoInventoryPageType(val key: String) {

    /**
     * The entries getter builds a new list on each read, always in declaration order.
     */
    companion object {
        /**
         * @return 全部可用的類型
         */
        val entries: List<RepoInventoryPageType>
            get() = listOf(
                RealtimeQuote,
                MainChipOnePeriod,
                MainChipThreePeriod,
                InstitutionalInvestors,
                DayTrade,
                SecuritiesMargin,
                IncomeStatement,
            )

        /**
         * @param key api 用來儲存的 key
         * @return 產生出的 [RepoInventoryPageType]，若沒有相符（key），將回傳 null
         */
        fun fromKey(key: String): RepoInventoryPageType? {
            // Exact, case-sensitive match over entries: "day_trade" gives DayTrade, while an
            // unknown or differently cased key gives null.
            return entries.firstOrNull { it.key == key }
        }
    }

    /**
     * 即時報價
     */
    data object RealtimeQuote : RepoInventoryPageType("realtime_quote")

    /**
     * 主力籌碼-L1
     */
    data object MainChipOnePeriod : RepoInventoryPageType("main_chip_one_period")

    /**
     * 主力籌碼-L3
     */
    data object MainChipThreePeriod : RepoInventoryPageType("main_chip_three_period")

    /**
     * 三大法人
     */
    data object InstitutionalInvestors : RepoInventoryPageType("institutional_investors")

    /**
     * 當沖交易
     */
    data object DayTrade : RepoInventoryPageType("day_trade")

    /**
     * 資券
     */
    data object SecuritiesMargin : RepoInventoryPageType("securities_margin")

    /**
     * 營收損益
     */
    data object IncomeStatement : RepoInventoryPageType("income_statement")
}
