/*
 * Describes a position limit rule: whether it is active, its limit and punishment rates, start
 * time, and which of the two sealed limit types applies. Every field is nullable.
 */
package com.privovio.commoditytrading.virtual.data.tw.repository.competition.datasource.get.data

data class DataTwTmxOptPositionLimit(
    val isActive: Boolean?,
    val limitRate: Float?,
    val positionLimitType: PositionLimitType?,
    val punishmentRate: Float?,
    val startUpTime: Int?
) {

    sealed class PositionLimitType {

        /**最低保証金比率*/
        object MinimumStockRate : PositionLimitType()

        /**單一商品投資上限*/
        object SingleStockInvestmentLimit : PositionLimitType()

    }

}
