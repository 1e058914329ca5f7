/*
 * Builds the whole fixed StockGuru topic tree in memory and returns its root. Each node gets, by
 * position, an id string, a title, a TopicType and a prompt text. TopicGroup nodes collect
 * children through addTopic, and TopicAnswer nodes are only ever added here, never given children.
 * Per-stock groups are built first, then the pre-, in- and post-market default dialogs, and last
 * the standalone answers. All of them hang off one root of type All, in the order of the root's
 * addTopic calls. Nothing is read from outside, and each call creates fresh objects, though a few
 * leaves are shared by two parents within one tree.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.topic

import com.privovio.publicfeature.domain.model.stockguru.topic.Topic
import com.privovio.publicfeature.domain.model.stockguru.topic.TopicAnswer
import com.privovio.publicfeature.domain.model.stockguru.topic.TopicGroup
import com.privovio.publicfeature.domain.model.stockguru.topic.TopicType

/**
 * Holds no fields, so one instance can be reused freely, and because invoke is an operator the
 * instance is called like a function, as useCase().
 */
class GetAllStockGuruTopicsUseCase {
    /**
     * Returns the TopicGroup root typed as its Topic supertype, after nineteen addTopic calls on
     * it; callers that need children must treat it as a group.
     */
    operator fun invoke(): Topic {

        // Inside apply, this is the new group, so each addTopic in the block attaches to it. The
        // group keeps its own type and prompt apart from its three children. The _股票名稱_ token in
        // prompts is left untouched here.
        val marketInterpretation = TopicGroup(
            "18", "行情解讀",
            TopicType.MarketInterpretation.ShortTermSummary,
            "_股票名稱_的短線綜合情報"

        ).apply {
            addTopic(
                TopicAnswer(
                    "15", "漲跌為什麼",
                    TopicType.MarketInterpretation.PriceChangeReason,
                    "_股票名稱_最近為什麼漲?為什麼跌?"
                )
            )
            addTopic(
                TopicAnswer(
                    "16", "K線洩天機",
                    TopicType.MarketInterpretation.KLineSecrets,
                    "_股票名稱_的技術面分析！看看K線裡藏了什麼秘密！"
                )
            )
            addTopic(
                TopicAnswer(
                    "17", "盤後晚間報導",
                    TopicType.MarketInterpretation.PostMarketEveningReport,
                    "想看看_股票名稱_的盤後晚間報導"
                )
            )
        }

        val bullBearKeyPointsAnalysis = TopicGroup(
            "21", "多空熱點",
            TopicType.BullBearKeyPointsAnalysis.BullBearShortAbstract,
            "一句話看_股票名稱_的多空"
        ).apply {
            addTopic(
                TopicAnswer(
                    "19", "多空分析摘要",
                    TopicType.BullBearKeyPointsAnalysis.BullBearAnalysisSummary,
                    "多空方對決的戰況總結!"
                )
            )
            addTopic(
                TopicAnswer(
                    "20", "關鍵因子多空",
                    TopicType.BullBearKeyPointsAnalysis.KeyFactorsBullBear,
                    "主要的多空關鍵重點?"
                )
            )
        }

        // Only group here whose children (23 and 16) carry lower and higher ids than its own "22";
        // ids do not encode order or nesting.
        val operationSuggestions = TopicGroup(
            "22", "操作建議",
            TopicType.OperationSuggestions.TeacherOpinion,
            "_股票名稱_有什麼操作上的建議?"
        ).apply {
            addTopic(
                TopicAnswer(
                    "23", "關鍵支撐壓力",
                    TopicType.OperationSuggestions.KeySupportResistance,
                    "股價有支撐或壓力點位嗎?"
                )
            )
            addTopic(
                TopicAnswer(
                    "16", "K線洩天機",
                    TopicType.OperationSuggestions.KLineSecrets,
                    "_股票名稱_的技術面分析！看看K線裡藏了什麼秘密！"
                )
            )
        }

        val marketPerspective = TopicGroup(
            "29", "市場觀點",
            TopicType.MarketPerspective.MarketDirectionSummary,
            "_股票名稱_近期在市場上有什麼風聲?"
        ).apply {

            // This makes the tree four levels deep: root, marketPerspective, newsView, then its
            // answers.
            val newsView = TopicGroup(
                "6", "新聞風向",
                TopicType.MarketPerspective.NewsView,
                "_股票名稱_最近有什麼新聞 ?"
            ).apply {
                addTopic(
                    TopicAnswer(
                        "7", "新聞重點整理",
                        TopicType.MarketPerspective.NewsSummary,
                        "最近的新聞重點整理"
                    )
                )
                addTopic(
                    TopicAnswer(
                        "8", "利多新聞",
                        TopicType.MarketPerspective.PositiveNews,
                        "新聞中有什麼利多消息呢?"
                    )
                )
                addTopic(
                    TopicAnswer(
                        "9", "利空新聞",
                        TopicType.MarketPerspective.NegativeNews,
                        "新聞中有什麼利空消息呢?"
                    )
                )
                addTopic(
                    TopicAnswer(
                        "10", "新聞相關股",
                        TopicType.MarketPerspective.RelatedStocks,
                        "新聞中還提到了什麼股票?"
                    )
                )
            }
            // Id "1" is reused by indexPreMarket, indexInMarket, indexPostMarket and the
            // ExpertRecommendStocks answer; each has a different TopicType.
            val legalPersonPoint = TopicGroup(
                "1", "法人觀點",
                TopicType.MarketPerspective.LegalPersonPoint,
                "法人怎麼看_股票名稱_呢?"
            ).apply {
                addTopic(
                    TopicAnswer(
                        "2", "報告重點整理",
                        TopicType.MarketPerspective.ReportSummary,
                        "法人的報告有哪些重點內容?"
                    )
                )
                addTopic(
                    TopicAnswer(
                        "3", "最新財務預估",
                        TopicType.MarketPerspective.FinancialForecast,
                        "法人對_股票名稱_的最新財務面預測?"
                    )
                )
                addTopic(
                    TopicAnswer(
                        "4", "潛在利多、利空",
                        TopicType.MarketPerspective.PotentialFactors,
                        "法人看到了哪些潛在利多/利空?"
                    )
                )
                addTopic(
                    TopicAnswer(
                        "5", "法人綜合評等",
                        TopicType.MarketPerspective.ComprehensiveRating,
                        "各家法人對_股票名稱_的綜合評等如何?"
                    )
                )
            }
            val netizenPoint = TopicGroup(
                "11", "網友怎麼看?",
                TopicType.MarketPerspective.NetizenPoint,
                "網友們對_股票名稱_的看法如何?"
            ).apply {
                addTopic(
                    TopicAnswer(
                        "12", "股民看多理由",
                        TopicType.MarketPerspective.StockMarketBull,
                        "股民看多理由"
                    )
                )

                addTopic(
                    TopicAnswer(
                        "13", "股民看空理由",
                        TopicType.MarketPerspective.StockMarketBear,
                        "股民看空理由"
                    )
                )
                addTopic(
                    TopicAnswer(
                        "14", "鄉民還看這些",
                        TopicType.MarketPerspective.NetizenStocks,
                        "網上的鄉民們還提到了什麼股票?"
                    )
                )
            }

            // The children follow these calls (ids 6, 1, 11), not the numeric order of their ids.
            addTopic(newsView)
            addTopic(legalPersonPoint)
            addTopic(netizenPoint)

        }

        val stockPriceSuggestions = TopicGroup(
            "24", "股價評估",
            TopicType.StockPriceSuggestions.StockPriceEvaluation,
            "_股票名稱_值得買嗎?"
        ).apply {
            addTopic(
                TopicAnswer(
                    "5", "法人綜合評等",
                    TopicType.StockPriceSuggestions.ComprehensiveRating,
                    "各家法人對_股票名稱_的綜合評等如何?"
                )
            )
        }

        // The group's own type, CompanyIntroduction, sits beside two children about plans and
        // industry.
        val companyIndustryIntroduction = TopicGroup(
            "25", "公司簡介",
            TopicType.CompanyIndustryIntroduction.CompanyIntroduction,
            "_股票名稱_是家怎樣的公司?"
        ).apply {
            addTopic(
                TopicAnswer(
                    "26", "營運計畫",
                    TopicType.CompanyIndustryIntroduction.OperationPlan,
                    "_股票名稱_接下來在經營上有什麼動作?"
                )
            )
            addTopic(
                TopicAnswer(
                    "27", "產業動向",
                    TopicType.CompanyIndustryIntroduction.IndustryTrends,
                    "_股票名稱_所在產業接下來前景如何?"
                )
            )
        }

        val relatedStocks = TopicGroup(
            "28", "相關股",
            TopicType.RelatedStocks.RecommendedSimilarStocks,
            "_股票名稱_的相似股有哪些?"
        ).apply {
            addTopic(
                TopicAnswer(
                    "10", "新聞相關股",
                    TopicType.RelatedStocks.NewsRelatedStocks,
                    "新聞中還提到了什麼股票?"
                )
            )
            addTopic(
                TopicAnswer(
                    "14", "鄉民看這些",
                    TopicType.RelatedStocks.NetizenFavorites,
                    "網上的鄉民們還提到了什麼股票?"
                )
            )
        }


        // The root takes the empty prompt. It is created after the seven per-stock groups so they
        // can be attached straight away, and the later session and standalone entries are appended
        // after them.
        val allTopic = TopicGroup(
            "0", "主題包",
            TopicType.All,
            ""
        )

        // These seven calls fix the per-stock order: interpretation, suggestions, bull/bear,
        // perspective, price, company, related.
        allTopic.addTopic(marketInterpretation)
        allTopic.addTopic(operationSuggestions)
        allTopic.addTopic(bullBearKeyPointsAnalysis)
        allTopic.addTopic(marketPerspective)
        allTopic.addTopic(stockPriceSuggestions)
        allTopic.addTopic(companyIndustryIntroduction)
        allTopic.addTopic(relatedStocks)


        val indexPreMarket = TopicGroup(
            "1", "盤前預設對話",
            TopicType.IndexPreMarket.PreMarketDefault,
            ""
        ).apply {

            val preMarketStatus = TopicAnswer(
                "A1", "今日盤勢(盤前)",
                TopicType.IndexPreMarket.PreMarketStatus,
                "今天行情會是如何呢~先給我來個盤前消息!"
            )
            val internationalMarketOverview = TopicAnswer(
                "A2", "國際股市總覽",
                TopicType.IndexPreMarket.InternationalMarketOverview,
                "全球股市昨晚怎麼樣?看完心裡有個底"
            )
            val indexVolumeChanges = TopicAnswer(
                "A3", "加權/櫃買指數成交量變化",
                TopicType.IndexPreMarket.IndexVolumeChanges,
                "大盤/櫃買的成交量透漏什麼風向?"
            )
            val bigCapitalDynamics = TopicAnswer(
                "A4", "大資金動態(盤前)",
                TopicType.IndexPreMarket.BigCapitalDynamics,
                "大資金昨日動向?(法人/資券/期貨空單)"
            )

            addTopic(preMarketStatus)
            addTopic(internationalMarketOverview)
            addTopic(indexVolumeChanges)
            addTopic(bigCapitalDynamics)
        }


        // 盤中的兩組預設對話共用同一批子題
        val morningStatus = TopicAnswer(
            "B1", "今日盤勢(盤中)",
            TopicType.IndexInMarket.InMarketStatus,
            "今天台股的風向如何?"
        )
        val morningCapitalFlow = TopicAnswer(
            "B2", "資金流向(流入/流出)",
            TopicType.IndexInMarket.InMarketCapitalFlow,
            "今天盤中資金怎麼流動?"
        )
        val morningNewsSummary = TopicGroup(
            "B8", "新聞重點(盤中)",
            TopicType.IndexInMarket.InMarketNewsSummary,
            "新聞重點(盤中)"
        ).apply {
            val morningNewsHighlights = TopicAnswer(
                "B9", "新聞重點消息",
                TopicType.IndexInMarket.InMarketNewsHighlights,
                "新聞中提到什麼需要關注的重點資訊?"
            )
            val morningNewsBullBear = TopicAnswer(
                "B10", "新聞看多空",
                TopicType.IndexInMarket.InMarketNewsBullBear,
                "新聞中的多空看法如何?"
            )
            val morningNewsTaiwanStock = TopicAnswer(
                "B3", "台股新聞",
                TopicType.IndexInMarket.InMarketNewsTaiwanStock,
                "最近台股市場有哪些值得關注的重要新聞?"
            )
            val morningNewsInternational = TopicAnswer(
                "B4", "國際新聞",
                TopicType.IndexInMarket.InMarketNewsInternational,
                "最近國際上有哪些重磅消息?"
            )
            val morningNewsIndustry = TopicAnswer(
                "B5", "產業新聞",
                TopicType.IndexInMarket.InMarketNewsIndustry,
                "產業領域內有哪些熱門話題正在發酵?"
            )

            addTopic(morningNewsHighlights)
            addTopic(morningNewsBullBear)
            addTopic(morningNewsTaiwanStock)
            addTopic(morningNewsInternational)
            addTopic(morningNewsIndustry)
        }
        // Only this answer and the next, B6 and B7, have type names containing Morning, yet they
        // also go into indexInMarket.
        val morningChipTechnicalAnalysis = TopicAnswer(
            "B6", "籌碼/技術面分析",
            TopicType.IndexInMarket.InMarketMorningChipTechnicalAnalysis,
            "昨日大盤的籌碼/技術面分析"
        )
        val morningDailyMarketFocus = TopicAnswer(
            "B7", "今日市場焦點",
            TopicType.IndexInMarket.InMarketMorningDailyMarketFocus,
            "今天可以關注市場上的什麼族群?"
        )

        // Holds the same five objects as indexInMarketMorning. Any change made to one of those
        // children through either group is seen through both.
        val indexInMarket = TopicGroup(
            "1", "盤中預設對話",
            TopicType.IndexInMarket.InMarketDefault,
            ""
        ).apply {
            addTopic(morningStatus)
            addTopic(morningCapitalFlow)
            addTopic(morningNewsSummary)
            addTopic(morningChipTechnicalAnalysis)
            addTopic(morningDailyMarketFocus)
        }

        // Differs from indexInMarket only in id ("5" vs "1") and type (InMarketMorningDefault vs
        // InMarketDefault); its children and their order are identical.
        val indexInMarketMorning = TopicGroup(
            "5", "盤中預設對話",
            TopicType.IndexInMarket.InMarketMorningDefault,
            ""
        ).apply {
            addTopic(morningStatus)
            addTopic(morningCapitalFlow)
            addTopic(morningNewsSummary)
            addTopic(morningChipTechnicalAnalysis)
            addTopic(morningDailyMarketFocus)
        }


        val indexPostMarket = TopicGroup(
            "1", "盤後預設對話",
            TopicType.IndexPostMarket.PostMarketDefault,
            ""
        ).apply {

            val postMarketStatus = TopicAnswer(
                "C1", "今日盤勢(盤後)",
                TopicType.IndexPostMarket.PostMarketStatus,
                "請告訴我今天盤勢如何收尾?"
            )
            val postMarketBigCapitalDynamics = TopicAnswer(
                "C2", "大資金動態(盤後)",
                TopicType.IndexPostMarket.PostMarketBigCapitalDynamics,
                "大資金的今日動向?(法人/資券/期貨空單)"
            )
            val postMarketCapitalFlow = TopicAnswer(
                "C3", "資金流向(流入/流出)",
                TopicType.IndexPostMarket.PostMarketCapitalFlow,
                "今天資金怎麼流動?"
            )
            val postMarketNewsTaiwanStock = TopicAnswer(
                "C6", "台股新聞",
                TopicType.IndexPostMarket.PostMarketNewsTaiwanStock,
                "最近台股市場有哪些值得關注的重要新聞?"
            )
            val postMarketNewsInternational = TopicAnswer(
                "C4", "國際新聞",
                TopicType.IndexPostMarket.PostMarketNewsInternational,
                "最近國際上有哪些重磅消息?"
            )
            val postMarketNewsIndustry = TopicAnswer(
                "C5", "產業新聞",
                TopicType.IndexPostMarket.PostMarketNewsIndustry,
                "產業領域內有哪些熱門話題正在發酵?"
            )
            val postMarketNewsSummary = TopicGroup(
                "C7", "新聞重點(盤後)",
                TopicType.IndexPostMarket.PostMarketNewsSummary,
                "新聞重點(盤後)"
            ).apply {
                val postMarketNewsHighlights = TopicAnswer(
                    "C8", "新聞重點消息",
                    TopicType.IndexPostMarket.PostMarketNewsHighlights,
                    "新聞中提到什麼需要關注的重點資訊?"
                )
                val postMarketNewsBullBear = TopicAnswer(
                    "C9", "新聞看多空",
                    TopicType.IndexPostMarket.PostMarketNewsBullBear,
                    "新聞中的多空看法如何?"
                )
                // The order here is C8, C9, C6, C4, C5, so the Taiwan-stock item (C6) comes before
                // the international one (C4).
                addTopic(postMarketNewsHighlights)
                addTopic(postMarketNewsBullBear)
                addTopic(postMarketNewsTaiwanStock)
                addTopic(postMarketNewsInternational)
                addTopic(postMarketNewsIndustry)

            }


            // The news summary group goes last, after the three single answers, even though its id
            // C7 is higher than theirs.
            addTopic(postMarketStatus)
            addTopic(postMarketBigCapitalDynamics)
            addTopic(postMarketCapitalFlow)
            addTopic(postMarketNewsSummary)
        }


        //====================### 盤前預設對話 ###=======================================================
        allTopic.addTopic(indexPreMarket)
        //====================### 盤中預設對話 ###=====================
        allTopic.addTopic(indexInMarketMorning)
        // The morning variant is attached before the general in-market group, so both in-market
        // defaults sit between the pre- and post-market groups.
        allTopic.addTopic(indexInMarket)
        //====================### 盤後預設對話 ###=======================================================
        allTopic.addTopic(indexPostMarket)
        //====================### 專家推薦股 ###========================================================
        allTopic.addTopic(
            TopicAnswer(
                "1",
                "我想知道下一檔潛力股是誰，報牌給我!",
                TopicType.ExpertRecommendStocks,
                "我想知道下一檔潛力股是誰，報牌給我!"
            )
        )
        // In these four answers the title and prompt are the same string, and the ids "1" to "4"
        // are counted separately from the per-stock ids.
        allTopic.addTopic(
            TopicAnswer(
                "2",
                "有哪些股票受到主力青睞?",
                TopicType.MainForceRecommendStocks,
                "有哪些股票受到主力青睞?"
            )
        )
        allTopic.addTopic(
            TopicAnswer(
                "3",
                "外資大買了哪些股票?",
                TopicType.ForeignInvestorRecommendStocks,
                "外資大買了哪些股票?"
            )
        )
        allTopic.addTopic(
            TopicAnswer(
                "4",
                "投信偷偷布局了什麼?",
                TopicType.InvestmentTrustRecommendStocks,
                "投信偷偷布局了什麼?"
            )
        )

        ///庫存股
        allTopic.addTopic(
            TopicAnswer(
                "",
                "庫存股重點資訊摘要",
                TopicType.InventoryStockSummaries,
                ""
            )
        )
        // Like the other inventory and custom-group entries, it has an empty id. Unlike the
        // summary entries, it carries a non-empty prompt.
        allTopic.addTopic(
            TopicAnswer(
                "",
                "庫存股神持股建議",
                TopicType.InventoryHoldingsSuggestions,
                "想獲取庫存股的調整建議！"
            )
        )
        ///自選股
        allTopic.addTopic(
            TopicAnswer(
                "",
                "自選股重點資訊摘要",
                TopicType.CustomGroupStockSummaries,
                ""
            )
        )

        // The last root child is a TopicGroup typed SearchStockQuestion, with every string empty
        // and no children added. The trailing comma after the last argument is valid Kotlin.
        allTopic.addTopic(
            TopicGroup(
                "",
                "",
                TopicType.SearchStockQuestion,
                "",
            )
        )
        // Every node is reachable only through this root; the method keeps no reference to it.
        return allTopic
    }
}
