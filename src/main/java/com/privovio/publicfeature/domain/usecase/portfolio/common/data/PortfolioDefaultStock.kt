package com.privovio.publicfeature.domain.usecase.portfolio.common.data

/**
 * A stock of a preset portfolio (PortfolioCommonType.getStocks).
 */
data class PortfolioDefaultStock(
    override val id: String,
    override val name: String,
    override val weight: Int
) : PortfolioCommonStock(id, name, weight)
