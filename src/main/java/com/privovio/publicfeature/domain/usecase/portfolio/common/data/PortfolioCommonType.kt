/*
 * Defines five fixed portfolio kinds and, through companion extensions, the two recommendation
 * tags and the default holdings for each kind. entries() lists the kinds in declaration order.
 * getTags and getStocks branch on the receiver with exhaustive when expressions and build fresh
 * lists on each call. The holding weights of each kind add up to 100, which matches the percent
 * weights that PortfolioUtils divides by 100.
 */
package com.privovio.publicfeature.domain.usecase.portfolio.common.data

import com.privovio.page_publicfeature.usecase.etf.portfolio.recommend.data.PortfolioRecommendDataTag

/**
 * Because the class is sealed, the when expressions in the companion need no else branch and cover
 * exactly these five objects.
 */
sealed class PortfolioCommonType {
    /**
     * 穩健資產
     */
    data object StockAndBondBalance : PortfolioCommonType()

    /**
     * 抗跌 退休安心
     */
    data object RetireWithPeaceOfMind : PortfolioCommonType()

    /**
     * 固定領息 月月領高息
     */
    data object MonthlyHighInterest : PortfolioCommonType()

    /**
     * 快速增值 科技升值
     */
    data object TechnologyValueAdded : PortfolioCommonType()

    /**
     * 台股美股 台美布局
     */
    data object TaiwanUsLayout : PortfolioCommonType()

    companion object {
        /**
         * This list is written by hand. Adding a subclass breaks the when expressions below at
         * compile time until they get a branch, but this list has to be extended by hand, or the
         * new kind is left out.
         */
        fun entries() = listOf(
            StockAndBondBalance,
            RetireWithPeaceOfMind,
            MonthlyHighInterest,
            TechnologyValueAdded,
            TaiwanUsLayout
        )

        /**
         * 由類別反推推薦原因標籤
         */
        fun PortfolioCommonType.getTags(): List<PortfolioRecommendDataTag> {
            // Declared inside the companion, so code outside this class reaches it through the
            // companion, for example by importing PortfolioCommonType.Companion.getTags.
            // StockAndBondBalance and TaiwanUsLayout return the same two tags, so a tag list alone
            // does not identify its kind.
            return when (this) {
                StockAndBondBalance -> {
                    // 穩健、資產增值
                    listOf(PortfolioRecommendDataTag.Steady, PortfolioRecommendDataTag.AssetGrowth)
                }
                RetireWithPeaceOfMind -> {
                    // 防禦、低波
                    listOf(PortfolioRecommendDataTag.Defensive, PortfolioRecommendDataTag.LowVolatility)
                }
                // Steady is shared by three kinds; only this kind adds MonthlyDividend.
                MonthlyHighInterest -> {
                    // 穩健、月配息
                    listOf(PortfolioRecommendDataTag.Steady, PortfolioRecommendDataTag.MonthlyDividend)
                }
                TechnologyValueAdded -> {
                    // 攻擊、資產增值
                    listOf(PortfolioRecommendDataTag.Offensive, PortfolioRecommendDataTag.AssetGrowth)
                }
                TaiwanUsLayout -> {
                    // 穩健、資產增值
                    listOf(PortfolioRecommendDataTag.Steady, PortfolioRecommendDataTag.AssetGrowth)
                }
            }
        }

        /**
         * Each list's weights total 100: 35+35+30, 20+20+60, 33+33+34, 50+50 and 50+50. Ids repeat
         * across kinds: 00713 appears in three lists, and 0050 and 00878 appear in two each.
         */
        fun PortfolioCommonType.getStocks(): List<PortfolioCommonStock> = when (this) {
            is StockAndBondBalance -> listOf(
                PortfolioDefaultStock(
                    id = "0050",
                    name = "元大台灣50",
                    weight = 35
                ),
                PortfolioDefaultStock(
                    id = "00713",
                    name = "元大台灣高息低波",
                    weight = 35
                ),
                PortfolioDefaultStock(
                    id = "00697B",
                    name = "元大美債7-10",
                    weight = 30
                )
            )

            is RetireWithPeaceOfMind -> listOf(
                PortfolioDefaultStock(
                    id = "00878",
                    name = "國泰永續高股息",
                    weight = 20
                ),
                PortfolioDefaultStock(
                    id = "00713",
                    name = "元大台灣高息低波",
                    weight = 20
                ),
                PortfolioDefaultStock(
                    id = "00679B",
                    name = "元大美債20年",
                    weight = 60
                )
            )

            is MonthlyHighInterest -> listOf(
                PortfolioDefaultStock(
                    id = "0056",
                    name = "元大高股息",
                    weight = 33
                ),
                PortfolioDefaultStock(
                    id = "00878",
                    name = "國泰永續高股息",
                    weight = 33
                ),
                PortfolioDefaultStock(
                    id = "00713",
                    name = "元大台灣高息低波",
                    weight = 34
                )
            )

            is TechnologyValueAdded -> listOf(
                PortfolioDefaultStock(
                    id = "00757",
                    name = "統一FANG+",
                    weight = 50
                ),
                PortfolioDefaultStock(
                    id = "00830",
                    name = "國泰費城半導體",
                    weight = 50
                )
            )

            is TaiwanUsLayout -> listOf(
                PortfolioDefaultStock(
                    id = "0050",
                    name = "元大台灣50",
                    weight = 50
                ),
                PortfolioDefaultStock(
                    id = "00924",
                    name = "復華S&P500成長",
                    weight = 50
                )
            )
        }
    }
}
