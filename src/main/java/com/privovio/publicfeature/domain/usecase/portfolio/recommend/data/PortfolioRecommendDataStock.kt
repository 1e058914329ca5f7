/*
 * Describes one recommended holding as a bond type string plus the common stock fields.
 */
package com.privovio.publicfeature.domain.usecase.portfolio.recommend.data

import com.privovio.publicfeature.domain.usecase.portfolio.common.data.PortfolioCommonStock

/**
 * The id, name and weight are overridden and also passed to the PortfolioCommonStock constructor.
 */
data class PortfolioRecommendDataStock(
    val bondType: String,
    override val id: String,
    override val name: String,
    override val weight: Int
) : PortfolioCommonStock(
    id = id,
    name = name,
    weight = weight,
)
