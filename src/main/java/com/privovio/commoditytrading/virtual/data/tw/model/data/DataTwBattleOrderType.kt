/*
 * Holds the two remaining-time sort orders, each identified by code 3 or 4.
 */
package com.privovio.commoditytrading.virtual.data.tw.model.data

sealed class DataTwBattleOrderType(val code: Int) {
    /**
     * 剩餘時間 新到舊
     */
    object RemainingTimeNewToOld: DataTwBattleOrderType(code = 3)

    /**
     * 剩餘時間 舊到新
     */
    object RemainingTimeOldToNew: DataTwBattleOrderType(code = 4)
}
