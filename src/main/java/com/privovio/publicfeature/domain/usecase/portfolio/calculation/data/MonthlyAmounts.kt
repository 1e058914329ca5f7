/*
 * Holds four named lists of IndexValueDate entries; as a data class, equality compares all four
 * lists.
 */
package com.privovio.publicfeature.domain.usecase.portfolio.calculation.data

data class MonthlyAmounts(
    val conservativeEntries: List<IndexValueDate>,
    val stableEntries: List<IndexValueDate>,
    val betterEntries: List<IndexValueDate>,
    val cumulativeEntries: List<IndexValueDate>,
)
