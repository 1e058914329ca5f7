/*
 * Closed set of six singleton tags that label recommended portfolios.
 */
package com.privovio.page_publicfeature.usecase.etf.portfolio.recommend.data

/**
 * Being sealed, a new tag makes every exhaustive when over this type fail to compile until it
 * handles that tag.
 */
sealed class PortfolioRecommendDataTag {
    object Defensive : PortfolioRecommendDataTag() //佔位
    object Offensive : PortfolioRecommendDataTag() //攻擊
    object Steady : PortfolioRecommendDataTag() //穩健
    object MonthlyDividend : PortfolioRecommendDataTag() //月配息
    object LowVolatility : PortfolioRecommendDataTag() //低波動
    object AssetGrowth : PortfolioRecommendDataTag() //資產成長
}
