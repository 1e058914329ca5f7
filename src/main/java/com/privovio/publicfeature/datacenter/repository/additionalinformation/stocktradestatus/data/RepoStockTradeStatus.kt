/*
 * Closed set of trade statuses, each a singleton holding an integer code and display name, with
 * lookup from raw codes.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.stocktradestatus.data

sealed class RepoStockTradeStatus(
    val code: Int,
    val statusName: String,
) {
    object None : RepoStockTradeStatus(-1, "-")
    object Normal : RepoStockTradeStatus(0, "正常撮合")
    object StabilizeFall : RepoStockTradeStatus(1, "緩跌停撮")
    object StabilizeRise : RepoStockTradeStatus(2, "緩漲停撮")
    object DelayOpen : RepoStockTradeStatus(3, "延後開盤")
    object DelayClose : RepoStockTradeStatus(4, "延後收盤")

    companion object {
        /**
         * Codes are distinct, so list order never changes which status matches.
         */
        internal fun getAll(): List<RepoStockTradeStatus> {
            return listOf(None, Normal, StabilizeFall, StabilizeRise, DelayOpen, DelayClose)
        }

        /**
         * Unknown codes fall back to None; for example, 7 yields None with code -1.
         */
        fun fromValue(value: Int): RepoStockTradeStatus {
            return getAll().firstOrNull { it.code == value } ?: None
        }
    }
}
