/*
 * Pairs a minimum-stock type with a list of custom-portfolio stocks.
 */
package com.privovio.publicfeature.domain.usecase.portfolio.custom.data

data class CustomPortfolioResponse(
    val type: CustomPortfolioDataStockType,
    val stocks: List<CustomPortfolioDataStock>
)
