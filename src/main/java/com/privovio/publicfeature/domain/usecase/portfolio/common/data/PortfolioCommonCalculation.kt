package com.privovio.publicfeature.domain.usecase.portfolio.common.data

/**
 * 計算投資組合中的每個股票的細節
 * @param [annualizedRateOfReturn] 年化報酬率
 * @param [annualizedVolatility] 年化波動度
 * @param [averageMonthlyReturn] 平均月報酬
 * */
data class PortfolioCommonCalculation(
    val annualizedRateOfReturn: Double,
    val annualizedVolatility: Double,
    val averageMonthlyReturn: Double
)
