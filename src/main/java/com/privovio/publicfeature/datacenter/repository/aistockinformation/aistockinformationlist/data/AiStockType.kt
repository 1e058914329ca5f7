/*
 * Lists the AI stock content categories, each paired with the integer code that requests and
 * repository calls pass as their type parameter.
 */
package com.privovio.publicfeature.datacenter.repository.aistockinformation.aistockinformationlist.data

/**
 * Ai股類型
 */
enum class AiStockType(val type: Int) {
    /**
     * Codes are set explicitly and skip 21, so TwKolOpinion has ordinal 21 but type 22; map codes
     * through type, never through ordinal.
     */
    NetizenPoint(0), //網友觀點整理
    PostMarketReport(1), //盤後快報　完整版
    NewsPoint(2), //重要新聞整理
    BullBearKeyPoint(3), // 多空關鍵點
    IndustryTrends(4), //基本面產業趨勢
    KLineInformation(5), //技術面K線資訊
    StockPriceSuggestion(6), //股價建議
    PriceChangeReason(7), //股價變動原因
    KeySupportResistance(8), //關鍵支撐壓力
    InvestmentSuggestion(9), //綜合投資建議
    LegalPersonComprehensiveRating(10),//法人綜合評等
    NewsHighlight(11), //新聞快訊
    MarketOverview(12), //行情概覽
    ChipAnalysis(13), //籌碼狀況
    MarketFocus(14), //市場焦點
    RecommendStockAndReason(15),//推薦個股與原因
    TechnicalAnalysis(16),//技術分析
    InvestmentStrategy(17),//投資策略
    MorningReportSummary(18),//早報摘要
    MainForceChipSummary(19),//主力籌碼摘要
    LegalPersonChipSummary(20),//三大法人籌碼摘要


    /**
     * 台股名人圈Type
     */
    TwKolOpinion(22); //KOL觀點

    companion object {
        /**
         * Builds a new list on each call of the ten categories with codes 1 through 10, in
         * declaration order, leaving out NetizenPoint and every code from 11 up.
         */
        fun getInventoryStockGuruHoldingsSuggestionsTypes(): List<AiStockType> {
            return listOf(
                PostMarketReport,
                NewsPoint,
                BullBearKeyPoint,
                IndustryTrends,
                KLineInformation,
                StockPriceSuggestion,
                PriceChangeReason,
                KeySupportResistance,
                InvestmentSuggestion,
                LegalPersonComprehensiveRating
            )
        }
    }
}
