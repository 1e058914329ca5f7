/*
 * Groups a portfolio type, its recommended stocks and extra info into one value.
 */
package com.privovio.publicfeature.domain.usecase.portfolio.recommend.data

import com.privovio.page_publicfeature.usecase.etf.portfolio.recommend.data.PortfolioRecommendDataInfo
import com.privovio.publicfeature.domain.usecase.portfolio.common.data.PortfolioCommonType

/**
 * As a data class, equality and copy() cover all three properties.
 */
data class PortfolioRecommendData(
    val type: PortfolioCommonType,
    val stocks: List<PortfolioRecommendDataStock>,
    val info: PortfolioRecommendDataInfo
)
