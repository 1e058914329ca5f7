/*
 * Lists the six chart image kinds a caller can request and maps each one, one-to-one, to the
 * repository image type of the same name through toRepoModel. Because toRepoModel is internal,
 * only code in this module can perform the conversion.
 */
package com.privovio.publicfeature.domain.usecase.stock.image.data

import com.privovio.publicfeature.datacenter.repository.stock.image.data.RepoStockImageType

/**
 * 圖片類型。
 */
sealed class StockImageType {
    /**
     * 分時圖。
     */
    data object RealtimeTrend : StockImageType()

    /**
     * 日 K 線。
     */
    data object DayK : StockImageType()

    /**
     * 週 K 線。
     */
    data object WeekK : StockImageType()

    /**
     * 月 K 線。
     */
    data object MonthK : StockImageType()

    /**
     * 日線。
     */
    data object DayKLine : StockImageType()

    /**
     * 還原日收盤價。
     */
    data object RestoredDayCloseK : StockImageType()

    companion object {
        internal fun StockImageType.toRepoModel(): com.privovio.publicfeature.datacenter.repository.stock.image.data.RepoStockImageType {
            // This when has no else branch over the sealed class, so a new image kind will not
            // compile until it is mapped here. That keeps the domain and repository image types in
            // step.
            return when (this) {
                RealtimeTrend -> RepoStockImageType.RealtimeTrend
                DayK -> RepoStockImageType.DayK
                WeekK -> RepoStockImageType.WeekK
                MonthK -> RepoStockImageType.MonthK
                DayKLine -> RepoStockImageType.DayKLine
                RestoredDayCloseK -> RepoStockImageType.RestoredDayCloseK
            }
        }
    }
}
