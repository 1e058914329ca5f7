/*
 * Describes one stock for portfolio calculation, adding bond and country types, share count,
 * monthly amount, closing price and an edited flag.
 */
package com.privovio.publicfeature.domain.usecase.portfolio.calculation.data

import com.privovio.publicfeature.domain.usecase.portfolio.common.data.PortfolioCommonStock

/**
 * id, name and weight override the base members and are also passed to the base constructor.
 */
data class PortfolioCalculationDataStock(
    val bondType: String,
    val countryType: String,
    override val id: String,
    override val name: String,
    val monthlyInvestmentAmount: Int,
    val shares: Int,
    override val weight: Int,
    val closingPrice: Double,
    val edited: Boolean
) : PortfolioCommonStock(id, name, weight)
