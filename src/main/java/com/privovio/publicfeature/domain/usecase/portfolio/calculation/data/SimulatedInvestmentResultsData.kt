package com.privovio.publicfeature.domain.usecase.portfolio.calculation.data

/**
 * 投資組合的模擬投資結果
 * @param conservativeEntries 穩健波動線圖
 * @param stableEntries 穩定波動線圖
 * @param betterEntries 優異波動線圖
 * @param cumulativeEntries 累計投資金額折線圖
 * @param cumulativeInvestmentAmountData 累計投資金額折線圖數據(含文字說明)
 */
data class SimulatedInvestmentResultsData(
    val conservativeEntries: List<IndexValueDate>,
    val stableEntries: List<IndexValueDate>,
    val betterEntries: List<IndexValueDate>,
    val cumulativeEntries: List<IndexValueDate>,
    val cumulativeInvestmentAmountData: CumulativeInvestmentAmountData?,
    val estimatedTotalAssets: Double?,
    val annualizedRateOfReturn: Double?,
    val annualizedVolatility: Double?,
    val totalReturn: Double?
)
