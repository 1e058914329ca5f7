/*
 * Value holder for a recommended portfolio's annualized return, annualized volatility and
 * estimated assets after ten years.
 */
package com.privovio.page_publicfeature.usecase.etf.portfolio.recommend.data

data class PortfolioRecommendDataInfo(
    val annualizedRateOfReturn: Double, //% (年化報酬率)
    val annualizedVolatility: Double, //% (標準差)
    val estimatedAssetsAfterTenYears: Double, //金額
)
