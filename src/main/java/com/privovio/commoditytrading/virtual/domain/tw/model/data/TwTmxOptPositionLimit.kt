/*
 * Holds one options position-limit rule with active flag, rates, start time and limit type; every
 * field is nullable.
 */
package com.privovio.commoditytrading.virtual.domain.tw.model.data

/**
 * 選擇權持倉限制
 */
data class TwTmxOptPositionLimit(
    /**
     * 是否啟用
     */
    val isActive:Boolean?,

    /**
     * 限制比率
     */
    val limitRate:Float?,


    /**
     * 持倉限制類型
     */
    val positionLimitType: PositionLimitType?,

    /**
     * 懲罰比率
     */
    val punishmentRate:Float?,

    /**
     * 啟用時間
     */
    val startUpTime:Int?
){
    /**
     * Sealed with two singletons, so a when over it can be exhaustive.
     */
    sealed class PositionLimitType{
        /**
         * 單一股票投資限制
         */
        object SingleStockInvestmentLimit: PositionLimitType()

        /**
         * 最低維持率
         */
        object MinimumStockRate:PositionLimitType()
    }
}
