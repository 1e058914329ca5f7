/*
 * Holds four sort orders with codes 1 to 4. Codes 3 and 4 match DataTwBattleOrderType's values,
 * but the two classes remain separate, incompatible types.
 */
package com.privovio.commoditytrading.virtual.data.tw.model.data

sealed class DataTwRecommendOrderType(val code: Int) {
    /**
     * 即將額滿
     */
    object AboutFill: DataTwRecommendOrderType(code = 1)

    /**
     * 新
     */
    object New: DataTwRecommendOrderType(code = 2)

    /**
     * 剩餘時間 新到舊
     */
    object RemainingTimeNewToOld: DataTwRecommendOrderType(code = 3)

    /**
     * 剩餘時間 舊到新
     */
    object RemainingTimeOldToNew: DataTwRecommendOrderType(code = 4)
}
