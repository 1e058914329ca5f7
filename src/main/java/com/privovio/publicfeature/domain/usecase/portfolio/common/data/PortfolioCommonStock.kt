package com.privovio.publicfeature.domain.usecase.portfolio.common.data

/**
 * 投資組合中的一檔股票: id, name and weight (percent of the portfolio), the members the portfolio
 * calculations read; the recommend, custom and calculation stocks extend it.
 */
open class PortfolioCommonStock(
    open val id: String,
    open val name: String,
    open val weight: Int
)
