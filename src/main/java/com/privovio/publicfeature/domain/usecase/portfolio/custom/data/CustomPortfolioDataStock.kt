/*
 * Describes one custom-portfolio stock: the shared id, name and weight, plus an amount, optional
 * shares and closing price, and an edited flag.
 */
package com.privovio.publicfeature.domain.usecase.portfolio.custom.data

import com.privovio.publicfeature.domain.usecase.portfolio.common.data.PortfolioCommonStock

data class CustomPortfolioDataStock(
    override val id: String,
    override val name: String,
    val amount: Int,
    val shares: Int?,
    override val weight: Int,
    val closingPrice: Double?,
    val edited: Boolean
) : PortfolioCommonStock(id, name, weight)
