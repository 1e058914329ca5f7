package com.privovio.publicfeature.landmine

/**
 * 股票地雷: each check as its value (hasX) and whether it is a mine (x); a null value means the
 * stock has no such check.
 */
sealed class StockLandmine(open val stockId: String) {

    /**
     * A stock with checks; [ngCount] counts the failed ones.
     */
    sealed class Normal(override val stockId: String, open val ngCount: Int) : StockLandmine(stockId) {

        data class Stock(
            override val stockId: String,
            override val ngCount: Int,
            val hasCashInflow: Long?,
            val cashInflow: Boolean?,
            val hasEarningsQuality: Long?,
            val earningsQuality: Boolean?,
            val hasRevenueQuality: Int?,
            val revenueQuality: Boolean?,
            val hasProfitEachYear: Double,
            val profitEachYear: Boolean?,
            val hasIndustryProportion: Double?,
            val industryProportion: Boolean?,
            val hasFinancialLevel: Int?,
            val financialLevel: Boolean?,
            val hasMakeEndsMeet: Long?,
            val makeEndsMeet: Boolean?
        ) : Normal(stockId, ngCount)

        /**
         * 金融股 (no revenue quality or industry proportion)
         */
        data class Financial(
            override val stockId: String,
            override val ngCount: Int,
            val hasCashInflow: Long?,
            val cashInflow: Boolean?,
            val hasEarningsQuality: Long?,
            val earningsQuality: Boolean?,
            val hasProfitEachYear: Double,
            val profitEachYear: Boolean?,
            val hasFinancialLevel: Int?,
            val financialLevel: Boolean?,
            val hasMakeEndsMeet: Long?,
            val makeEndsMeet: Boolean?
        ) : Normal(stockId, ngCount)
    }

    /**
     * No landmine data, as for an ETF.
     */
    data class ETF(override val stockId: String) : StockLandmine(stockId)
}
