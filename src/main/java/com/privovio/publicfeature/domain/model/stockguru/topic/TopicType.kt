/*
 * Defines a closed hierarchy of topic kinds, each keyed by a string tag, plus a reverse lookup
 * from a tag back to its object. Most kinds are data objects nested in sealed group classes, and
 * their tags start with the group name, as in "RelatedStocks_NetizenFavorites". A few kinds are
 * data objects declared directly under TopicType. findTopicTypeByTag walks two levels of sealed
 * subclasses with Kotlin reflection, so it needs kotlin-reflect at runtime and only finds objects
 * nested in a sealed group. It is an instance method, so a caller must already hold some TopicType
 * value, such as All, to call it. The tag is the string key, since a data object's toString gives
 * its own name.
 */
package com.privovio.publicfeature.domain.model.stockguru.topic

/**
 * StockGuru 主題類型
 */
sealed class TopicType(open val tag: String) {
    /**
     * 根據 tag 取得對應的主題類型（只搜尋第二層的子類型）
     */
    fun findTopicTypeByTag(tag: String): TopicType? {
        // Rebuilds the full list of candidates on every call, with nothing cached. It takes each
        // direct sealed subclass of TopicType, such as IndexInMarket or MarketPerspective, and
        // gathers that subclass's own sealed subclasses. It then flattens the per-group lists into
        // one list. The top-level objects like All also appear among TopicType's sealed
        // subclasses, but a data object is not sealed. Their sealedSubclasses lists are therefore
        // empty, and they add nothing to the result.
        val topicTypeList = TopicType::class.sealedSubclasses.map { topicTypeClass ->
            topicTypeClass.sealedSubclasses.mapNotNull {
                // objectInstance is non-null only for object declarations, so mapNotNull keeps the
                // data objects and drops any nested class that has no single instance. Nothing
                // deeper than this second level is searched. A sealed class nested inside a group
                // would be dropped here, and its own objects would never be reached.
                it.objectInstance
            }
        }.flatten()
        // Returns the first match in the order reflection lists the subclasses, or null when
        // nothing matches. Null also covers an empty string and every tag that belongs to a
        // top-level object. If two objects ever shared a tag, only the one listed first would be
        // found. Keeping tags unique is therefore what makes the lookup unambiguous.
        return topicTypeList.firstOrNull {
            // Plain case-sensitive string equality, with no trimming or prefix matching.
            // "indexpremarket_premarketstatus" does not match IndexPreMarket.PreMarketStatus, and
            // neither does the same text with a trailing space.
            it.tag == tag
        }
    }

    /**
     * 大盤盤中
     */
    sealed class IndexInMarket(override val tag: String): TopicType(tag) {
        /**
         * 盤中 - 狀態
         */
        data object InMarketStatus: IndexInMarket("IndexInMarket_InMarketStatus")

        /**
         * 盤中 - 預設
         */
        data object InMarketDefault: IndexInMarket("IndexInMarket_InMarketDefault")

        /**
         * 盤中早盤 - 籌碼面與技術面分析
         */
        data object InMarketMorningChipTechnicalAnalysis: IndexInMarket("IndexInMarket_InMarketMorning_ChipTechnicalAnalysis")

        /**
         * 盤中早盤 - 每日市場焦點
         */
        data object InMarketMorningDailyMarketFocus: IndexInMarket("IndexInMarket_InMarketMorning_DailyMarketFocus")

        /**
         * 盤中早盤 - 預設
         */
        data object InMarketMorningDefault: IndexInMarket("IndexInMarket_InMarketMorningDefault")

        /**
         * 盤中 - 資金流向
         */
        data object InMarketCapitalFlow: IndexInMarket("IndexInMarket_InMarketCapitalFlow")

        /**
         * 盤中-多空 重點快訊
         */
        data object InMarketNewsBullBear : IndexInMarket("IndexInMarket_InMarketNews_BullBear")

        /**
         * 盤中 - 國際快訊
         */
        data object InMarketNewsInternational : IndexInMarket("IndexInMarket_InMarketNews_International")

        /**
         * 盤中 - 台股總體
         */
        data object InMarketNewsTaiwanStock : IndexInMarket("IndexInMarket_InMarketNews_TaiwanStock")

        /**
         * 盤中 - 產業領域
         */
        data object InMarketNewsIndustry : IndexInMarket("IndexInMarket_InMarketNews_Industry")

        /**
         * 盤中 - 新聞整理
         */
        data object InMarketNewsSummary : IndexInMarket("IndexInMarket_InMarketNews_Summary")

        /**
         * 盤中 - 亮點消息
         */
        data object InMarketNewsHighlights : IndexInMarket("IndexInMarket_InMarketNews_Highlights")
    }

    /**
     * 大盤盤前
     */
    sealed class IndexPreMarket(override val tag: String): TopicType(tag) {
        /**
         * 盤前 - 狀態
         */
        data object PreMarketStatus: IndexPreMarket("IndexPreMarket_PreMarketStatus")

        /**
         * 盤前 - 預設
         */
        data object PreMarketDefault: IndexPreMarket("IndexPreMarket_PreMarketDefault")

        /**
         * 盤前 - 國際市場概況
         */
        data object InternationalMarketOverview: IndexPreMarket("IndexPreMarket_InternationalMarketOverview")

        /**
         * 盤前 - 指數量能變化
         */
        data object IndexVolumeChanges: IndexPreMarket("IndexPreMarket_IndexVolumeChanges")

        /**
         * 盤前 - 大戶動態
         */
        data object BigCapitalDynamics: IndexPreMarket("IndexPreMarket_BigCapitalDynamics")
    }

    /**
     * 大盤盤後
     */
    sealed class IndexPostMarket(override val tag: String) : TopicType(tag) {
        /**
         * 盤後 - 狀態
         */
        data object PostMarketStatus : IndexPostMarket("IndexPostMarket_PostMarketStatus")

        /**
         * 盤後 - 預設
         */
        data object PostMarketDefault :
            IndexPostMarket("IndexPostMarket_PostMarketDefault")

        /**
         * 盤後 - 資金流向
         */
        data object PostMarketCapitalFlow :
            IndexPostMarket("IndexPostMarket_PostMarketCapitalFlow")

        /**
         * 盤後 - 大戶動態
         */
        data object PostMarketBigCapitalDynamics :
            IndexPostMarket("IndexPostMarket_PostMarketBigCapitalDynamics")

        /**
         * 盤後-多空 重點快訊
         */
        data object PostMarketNewsBullBear :
            IndexInMarket("IndexPostMarket_PostMarketNews_BullBear")

        /**
         * 盤後 - 國際快訊
         */
        data object PostMarketNewsInternational :
            IndexInMarket("IndexPostMarket_PostMarketNews_International")

        /**
         * 盤後 - 台股總體
         */
        data object PostMarketNewsTaiwanStock :
            IndexInMarket("IndexPostMarket_PostMarketNews_TaiwanStock")

        /**
         * 盤後 - 產業領域
         */
        data object PostMarketNewsIndustry :
            IndexInMarket("IndexPostMarket_PostMarketNews_Industry")

        /**
         * 盤後 - 新聞整理
         */
        data object PostMarketNewsSummary :
            IndexInMarket("IndexPostMarket_PostMarketNews_Summary")

        /**
         * 盤後 - 亮點消息
         */
        data object PostMarketNewsHighlights :
            IndexInMarket("IndexPostMarket_PostMarketNews_Highlights")
    }

    /**
     * 相關個股
     */
    sealed class RelatedStocks(override val tag: String) : TopicType(tag) {
        /**
         * 相關個股 - 網友熱捧
         */
        data object NetizenFavorites : RelatedStocks("RelatedStocks_NetizenFavorites")

        /**
         * 相關個股 - 推薦相似個股
         */
        data object RecommendedSimilarStocks :
            RelatedStocks("RelatedStocks_RecommendedSimilarStocks")

        /**
         * 相關個股 - 新聞相關個股
         */
        data object NewsRelatedStocks : RelatedStocks("RelatedStocks_NewsRelatedStocks")
    }

    /**
     * 市場觀點
     */
    sealed class MarketPerspective(override val tag: String): TopicType(tag) {
        /**
         * 股市看多觀點
         */
        data object StockMarketBull : MarketPerspective("MarketPerspective_StockMarketBull")

        /**
         * 股市看空觀點
         */
        data object StockMarketBear : MarketPerspective("MarketPerspective_StockMarketBear")

        /**
         * 新聞觀點 - 正面消息
         */
        data object PositiveNews : MarketPerspective("MarketPerspective_PositiveNews")

        /**
         * 新聞觀點 - 負面消息
         */
        data object NegativeNews : MarketPerspective("MarketPerspective_NegativeNews")

        /**
         * 新聞觀點 - 潛在因素
         */
        data object PotentialFactors : MarketPerspective("MarketPerspective_PotentialFactors")

        /**
         * 新聞觀點 - 新聞總結
         */
        data object NewsSummary : MarketPerspective("MarketPerspective_NewsSummary")

        /**
         * 新聞觀點 - 新聞觀點
         */
        data object NewsView : MarketPerspective("MarketPerspective_NewsView")

        /**
         * 法人點評
         */
        data object LegalPersonPoint : MarketPerspective("MarketPerspective_LegalPersonPoint")

        /**
         * 法人看法 - 報告總結
         */
        data object ReportSummary : MarketPerspective("MarketPerspective_ReportSummary")

        /**
         * 法人看法 - 財務預測
         */
        data object FinancialForecast : MarketPerspective("MarketPerspective_FinancialForecast")

        /**
         * 網友點評
         */
        data object NetizenPoint : MarketPerspective("MarketPerspective_NetizenPoint")

        /**
         * 綜合評分 - 綜合評分
         */
        data object ComprehensiveRating : MarketPerspective("MarketPerspective_ComprehensiveRating")

        /**
         * 網友關注個股
         */
        data object NetizenStocks : MarketPerspective("MarketPerspective_NetizenStocks")

        /**
         * 市場方向摘要
         */
        data object MarketDirectionSummary : MarketPerspective("MarketPerspective_")

        /**
         * 相關個股
         */
        data object RelatedStocks : MarketPerspective("MarketPerspective_RelatedStocks")
    }

    /**
     * Declared directly under TopicType rather than inside a sealed group. The lookup therefore
     * cannot return it: findTopicTypeByTag("InventoryHoldingsSuggestions") gives null, and callers
     * must reference the object itself.
     */
    data object InventoryHoldingsSuggestions: TopicType("InventoryHoldingsSuggestions")

    /**
     * Also a direct child of TopicType, so a lookup of "InventoryStockSummaries" returns null. Its
     * tag has no group prefix, unlike the grouped objects.
     */
    data object InventoryStockSummaries: TopicType("InventoryStockSummaries")

    /**
     * Same placement as the two objects above. It can be used wherever a TopicType is expected,
     * but it is not reachable by tag through findTopicTypeByTag.
     */
    data object CustomGroupStockSummaries: TopicType("CustomGroupStockSummaries")

    /**
     * A sealed group with two members. Because it is sealed, the lookup descends into it and can
     * return either object from its "StockPriceSuggestions_"-prefixed tag.
     */
    sealed class StockPriceSuggestions(override val tag: String): TopicType(tag) {
        /**
         * Shares its simple name with MarketPerspective.ComprehensiveRating, so code outside the
         * group must qualify it with StockPriceSuggestions. The tags differ only by prefix, so a
         * lookup resolves each tag to exactly one of the two objects.
         */
        data object ComprehensiveRating:
            StockPriceSuggestions("StockPriceSuggestions_ComprehensiveRating")

        /**
         * The lookup returns this object for the exact tag
         * "StockPriceSuggestions_StockPriceEvaluation". Inside a when over TopicType, it is
         * covered by a branch on either the object itself or on StockPriceSuggestions.
         */
        data object StockPriceEvaluation:
            StockPriceSuggestions("StockPriceSuggestions_StockPriceEvaluation")
    }

    /**
     * 市場解讀
     */
    sealed class MarketInterpretation(override val tag: String): TopicType(tag) {
        /**
         * 盤後晚報
         */
        data object PostMarketEveningReport :
            MarketInterpretation("MarketInterpretation_PostMarketEveningReport")

        /**
         * 股價變動原因
         */
        data object PriceChangeReason :
            MarketInterpretation("MarketInterpretation_PriceChangeReason")

        /**
         * 短線摘要
         */
        data object ShortTermSummary :
            MarketInterpretation("MarketInterpretation_ShortTermSummary")

        /**
         * K 線密碼
         */
        data object KLineSecrets :
            MarketInterpretation("MarketInterpretation_MarketInterpretationKLineSecrets")
    }

    /**
     * 操作建議
     */
    sealed class OperationSuggestions(override val tag: String): TopicType(tag) {
        /**
         * K 線密碼
         */
        data object KLineSecrets :
            OperationSuggestions("OperationSuggestions_KLineSecrets")

        /**
         * 關鍵支撐與壓力
         */
        data object KeySupportResistance :
            OperationSuggestions("OperationSuggestions_KeySupportResistance")

        /**
         * 老師觀點
         */
        data object TeacherOpinion :
            OperationSuggestions("OperationSuggestions_TeacherOpinion")
    }

    /**
     * 公司與產業介紹
     */
    sealed class CompanyIndustryIntroduction(override val tag: String): TopicType(tag) {
        /**
         * 公司與產業介紹 - 公司概況
         */
        data object CompanyIntroduction : CompanyIndustryIntroduction("CompanyIndustryIntroduction_CompanyIntroduction")


        /**
         * 公司與產業介紹 - 產業趨勢
         */
        data object IndustryTrends : CompanyIndustryIntroduction("CompanyIndustryIntroduction_IndustryTrends")

        /**
         * 公司與產業介紹 - 營運方針
         */
        data object OperationPlan : CompanyIndustryIntroduction("CompanyIndustryIntroduction_OperationPlan")
    }

    /**
     * 主力推薦個股
     */
    data object MainForceRecommendStocks : TopicType("MainForceRecommendStocks")

    /**
     * 外資推薦個股
     */
    data object ForeignInvestorRecommendStocks: TopicType("ForeignInvestorRecommendStocks")

    /**
     * 投信推薦個股
     */
    data object InvestmentTrustRecommendStocks: TopicType("InvestmentTrustRecommendStocks")

    /**
     * 達人推薦個股
     */
    data object ExpertRecommendStocks: TopicType("ExpertRecommendStocks")

    /**
     * 全部
     */
    data object All: TopicType("root")

    /**
     * 搜尋股票所產生的問題
     */
    data object SearchStockQuestion: TopicType("SearchStockQuestion")

    /**
     * 多空重點分析
     */
    sealed class BullBearKeyPointsAnalysis(override val tag: String): TopicType(tag) {
        /**
         * 多空分析總結
         */
        data object BullBearAnalysisSummary: BullBearKeyPointsAnalysis("BullBearKeyPointsAnalysis_BullBearAnalysisSummary")

        /**
         * 多空簡短摘要
         */
        data object BullBearShortAbstract: BullBearKeyPointsAnalysis("BullBearKeyPointsAnalysis_BullBearShortAbstract")

        /**
         * 多空關鍵因素
         */
        data object KeyFactorsBullBear: BullBearKeyPointsAnalysis("BullBearKeyPointsAnalysis_KeyFactorsBullBear")
    }
}
