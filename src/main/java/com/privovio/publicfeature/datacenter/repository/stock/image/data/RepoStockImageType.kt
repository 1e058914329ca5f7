/*
 * Lists the stock chart image kinds, each with a fixed integer code from 1 to 6, and converts a
 * code back to its kind.
 */
package com.privovio.publicfeature.datacenter.repository.stock.image.data

sealed class RepoStockImageType(val value: Int) {

    /**
     *  即時走勢圖
     */
    data object RealtimeTrend : RepoStockImageType(1)

    /**
     *  日K
     */
    data object DayK : RepoStockImageType(2)

    /**
     *  週K
     */
    data object WeekK : RepoStockImageType(3)

    /**
     *  月K
     */
    data object MonthK : RepoStockImageType(4)

    /**
     *  日K線
     */
    data object DayKLine : RepoStockImageType(5)

    /**
     *  日K（收盤價-還原K）
     */
    data object RestoredDayCloseK : RepoStockImageType(6)

    companion object {

        /**
         * Searches entries in order for a matching value; null or an unmatched code such as 7
         * returns null.
         */
        internal fun Int?.valueOf(): RepoStockImageType? {
            return entries.firstOrNull { it.value == this }
        }

        /**
         * valueOf never returns a kind missing from this list, so each new subclass must also be
         * added here.
         */
        private val entries by lazy {
            listOf(
                RealtimeTrend,
                DayK,
                WeekK,
                MonthK,
                DayKLine,
                RestoredDayCloseK
            )
        }
    }
}
