/*
 * Models the two position limit kinds as singleton subclasses of a sealed class.
 */
package com.privovio.backend2.virtualtrading2.service.api.data.competition

sealed class PositionLimitType {
    object MinimumStockRate : PositionLimitType() // 最少股票比例

    object SingleStockInvestmentLimit : PositionLimitType() // 單檔投資限制

    companion object {
        /**
         * Any code besides 1 or 2 yields null.
         */
        fun valueOf(value: Int): PositionLimitType? {
            return when (value) {
                1 -> MinimumStockRate
                2 -> SingleStockInvestmentLimit
                else -> null
            }
        }
    }
}
