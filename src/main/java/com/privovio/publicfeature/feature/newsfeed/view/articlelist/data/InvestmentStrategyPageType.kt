/*
 * Maps each investment strategy page to its display name, its analytics source tag and its in-app
 * navigation source, and offers a reverse lookup from the display name.
 */
package com.privovio.publicfeature.feature.newsfeed.view.articlelist.data

/**
 * 投資攻略專區的頁面類型
 *
 * 每個頁面類型包含：
 * - 顯示名稱 (pageName)
 * - 分析追蹤用的來源（analyticsFrom，使用底線）
 * - APP 導頁用的來源（appFrom）
 */
enum class InvestmentStrategyPageType(
    val pageName: String,
    val analyticsFrom: String,
    val appFrom: String
) {
    /**
     * 投資攻略 > 趨勢追蹤
     */
    TREND(
        pageName = "趨勢追蹤",
        analyticsFrom = "NWS_Trend",
        appFrom = "NWS_Trend"
    ),

    /**
     * 投資攻略 > 實戰教學
     */
    TUTORIAL(
        pageName = "實戰教學",
        analyticsFrom = "NWS_Tutorial",
        appFrom = "NWS_Tutorial"
    ),

    /**
     * 投資攻略 > 投資攻略
     */
    INVESTMENT_JOURNAL(
        pageName = "投資攻略",
        analyticsFrom = "NWS_InvestmentJournal",
        appFrom = "其他"
    );

    companion object {
        /**
         * 根據頁面名稱取得對應的 InvestmentStrategyPageType，找不到時回傳 null
         */
        fun fromPageName(pageName: String): InvestmentStrategyPageType? {
            // The match on pageName is exact and case-sensitive. Any unmatched string, including
            // an empty one, yields null.
            return entries.find { it.pageName == pageName }
        }
    }
}
