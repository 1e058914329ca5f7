/*
 * Bundles the simulated investment results and the historical back-testing data into one value;
 * both fields are required and non-null.
 */
package com.privovio.publicfeature.domain.usecase.portfolio.calculation.data

data class PortfolioCalculationDataResults(
    val simulatedInvestmentResultsData: SimulatedInvestmentResultsData,
    val historicalPerformanceBackTestingData: HistoricalPerformanceBackTestingData
)
