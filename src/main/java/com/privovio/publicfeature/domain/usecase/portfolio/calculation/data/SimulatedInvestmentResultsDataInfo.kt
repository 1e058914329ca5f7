package com.privovio.publicfeature.domain.usecase.portfolio.calculation.data

/***
 * 投資組合額外值-真實投資組合
 * @param estimatedTotalAssets 預估總資產
 * @param annualizedRateOfReturn 年化報酬率
 * @param totalReturn 總報酬率
 */
data class SimulatedInvestmentResultsDataInfo(
    val estimatedTotalAssets: Double?,
    val annualizedRateOfReturn: Double?,
    val totalReturn: Double?
)
