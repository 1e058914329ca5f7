/*
 * Holds an optional cumulative investment value together with per-stock entries of amounts, years
 * and period.
 */
package com.privovio.publicfeature.domain.usecase.portfolio.calculation.data

data class CumulativeInvestmentAmountData(
    val value: Double?,
    val stocks: List<Stock>
) {
    data class Stock(
        val id: String,
        val name: String,
        val initial: Int,
        val monthly: Int,
        val years: Int,
        val period: Int
    )
}
