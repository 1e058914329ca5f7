/*
 * Models each kind of custom notification setting as a node in a closed type tree, where every
 * node exposes a display name and a description through the two properties declared on the root. A
 * category is either a single data class built with caller-supplied text, or a sealed class whose
 * nested leaves are its selectable options. Leaves take one of two forms. Data classes receive
 * their text at construction, plus a board id and icon url in the case of
 * SingleBoardUpdateNotification. Data objects have their text fixed here. Many categories reuse
 * the same leaf names for stock scopes (FocusStock, CustomGroupStock, InventoryStock,
 * EntireRange), so a leaf is unambiguous only when written with its enclosing category. Nothing in
 * the tree holds mutable state.
 */
package com.privovio.publicfeature.feature.common.view.customnotification.data.item

/**
 * Every subtype overrides both properties and passes them to this constructor, so reads give the
 * same text whether the value is typed as the root or as a leaf. Because the class is sealed, a
 * when over it or over a nested category can be exhaustive without an else branch, and adding a
 * subtype makes such a when fail to compile until the new case is handled. Data class leaves
 * compare on all constructor properties: two SingleBoardUpdateNotification values that differ only
 * in boardId, say 3 and 4, are unequal. Each data object is a single instance, and its toString is
 * its bare simple name.
 */
sealed class CustomNotificationItemType(
    open val itemName: String,
    open val itemDescription: String
) {

    /** 話題 */
    sealed class DiscussionChessBoard(
        override val itemName: String,
        override val itemDescription: String
    ) : CustomNotificationItemType(itemName, itemDescription) {

        /** 單一聊天室更新提醒 */
        data class SingleBoardUpdateNotification(
            override val itemName: String,
            override val itemDescription: String,
            /** 聊天室id */
            val boardId: Int,
            /** 聊天室icon url */
            val boardUrl: String
        ) : DiscussionChessBoard(itemName, itemDescription)

        /** 新話題通知(符合條件的有效文章) */
        data class NewTopicNotification(
            override val itemName: String,
            override val itemDescription: String
        ) : DiscussionChessBoard(itemName, itemDescription)
    }

    /** 情緒共振 */
    sealed class MoodResonance(
        override val itemName: String,
        override val itemDescription: String
    ) : CustomNotificationItemType(itemName, itemDescription) {

        /** 大單 */
        data class LargeSingle(
            override val itemName: String,
            override val itemDescription: String
        ) : MoodResonance(itemName, itemDescription)

        /** 小單 */
        data class SmallSingle(
            override val itemName: String,
            override val itemDescription: String
        ) : MoodResonance(itemName, itemDescription)
    }

    /** 個股漲跌停 */
    sealed class StockHitLimit(
        override val itemName: String,
        override val itemDescription: String
    ) : CustomNotificationItemType(itemName, itemDescription) {

        /** 關注股 */
        data object FocusStock : StockHitLimit(
            itemName = "關注股",
            itemDescription = ""
        )

        /** 自選股 */
        data object CustomGroupStock : StockHitLimit(
            itemName = "自選股",
            itemDescription = ""
        )

        /** 庫存股 */
        data object InventoryStock : StockHitLimit(
            itemName = "庫存股",
            itemDescription = ""
        )

        /** 個股漲跌停 */
        data object EntireRange : StockHitLimit(
            itemName = "個股漲跌停",
            itemDescription = "台積電(2330) 漲停了！目前股價526.5元"
        )
    }

    /** 大盤漲跌 */
    data class TaiexUpDown(
        override val itemName: String,
        override val itemDescription: String
    ) : CustomNotificationItemType(
        itemName,
        itemDescription
    )

    /** 個股警示股 */
    data class StockWarning(
        override val itemName: String,
        override val itemDescription: String
    ) : CustomNotificationItemType(
        itemName,
        itemDescription
    )

    /** 個股成交量爆量2倍 */
    data class StockVolumeDouble(
        override val itemName: String,
        override val itemDescription: String
    ) : CustomNotificationItemType(
        itemName,
        itemDescription
    )

    /** 個股成交量異常 */
    sealed class StockVolumeUnusual(
        override val itemName: String,
        override val itemDescription: String
    ) : CustomNotificationItemType(
        itemName,
        itemDescription
    ) {
        /** 關注股 */
        data object FocusStock : StockVolumeUnusual(
            itemName = "關注股",
            itemDescription = ""
        )

        /** 自選股 */
        data object CustomGroupStock : StockVolumeUnusual(
            itemName = "自選股",
            itemDescription = ""
        )

        /** 庫存股 */
        data object InventoryStock : StockVolumeUnusual(
            itemName = "庫存股",
            itemDescription = ""
        )

        /** 全市場 */
        data object EntireRange : StockVolumeUnusual(
            itemName = "個股成交量異常",
            itemDescription = "台積電(2330) 成交量創歷史天量！目前成交量499張"
        )
    }

    /** 中長輪證智能報告 */
    sealed class MediumAndLongTermCertificateIntelligentReport(
        override val itemName: String,
        override val itemDescription: String
    ) : CustomNotificationItemType(itemName, itemDescription) {

        /** 試搓價變動提醒 */
        data class SimulatedPriceChangeAlert(
            override val itemName: String,
            override val itemDescription: String
        ) : MediumAndLongTermCertificateIntelligentReport(itemName, itemDescription)
    }

    /** 當日盤後 \ 趨勢k線多空轉折 */
    sealed class TrendReversalAfterMarket(
        override val itemName: String,
        override val itemDescription: String
    ) : CustomNotificationItemType(itemName, itemDescription) {

        /** 自選股 */
        data object CustomGroupStock : TrendReversalAfterMarket(
            itemName = "自選股",
            itemDescription = ""
        )

        /** 庫存股 */
        data object InventoryStock : TrendReversalAfterMarket(
            itemName = "庫存股",
            itemDescription = ""
        )

        /** 全市場 */
        data object EntireRange : TrendReversalAfterMarket(
            itemName = "當日盤後｜趨勢K線多空轉折",
            itemDescription = "台積電(2330)趨勢K線多翻空\n今日收盤價1780元(-3.26%)，留意風險"
        )
    }

    /** 盤中 \ 趨勢k線多空轉折 */
    sealed class TrendReversalInMarket(
        override val itemName: String,
        override val itemDescription: String
    ) : CustomNotificationItemType(itemName, itemDescription) {

        /** 自選股 */
        data object CustomGroupStock : TrendReversalInMarket(
            itemName = "自選股",
            itemDescription = ""
        )

        /** 庫存股 */
        data object InventoryStock : TrendReversalInMarket(
            itemName = "庫存股",
            itemDescription = ""
        )

        /** 全市場 */
        data object EntireRange : TrendReversalInMarket(
            itemName = "盤中｜趨勢K線多空轉折",
            itemDescription = "台積電(2330)趨勢K線空翻多\n盤中股價1850元(+2.15%)，可多觀察"
        )
    }

    /** 個股集中買／賣超 */
    sealed class StockConcentratedBuySellOver(
        override val itemName: String,
        override val itemDescription: String
    ) : CustomNotificationItemType(itemName, itemDescription) {

        /** 隔日沖賣超 */
        data object NextDayShortSellOver : StockConcentratedBuySellOver(
            itemName = "隔日沖賣超",
            itemDescription = "隔日沖賣超：華航(2610)、昇達(3689)、台塑(1301)"
        )

        /** 散戶買超 */
        data object RetailBuyOver : StockConcentratedBuySellOver(
            itemName = "散戶買超",
            itemDescription = "散戶買超(人均買超)：長榮(2603)、聯發科(2454)、群益投控(9933)"
        )

        /** 主力券商分點大買超 */
        data object LargeBrokerageFirmBuyOver : StockConcentratedBuySellOver(
            itemName = "主力券商分點大買超",
            itemDescription = "主力券商分點大買超：鉅亨證、富邦證各大買超"
        )

        /** 主力券商分點大賣超 */
        data object LargeBrokerageFirmSellOver : StockConcentratedBuySellOver(
            itemName = "主力券商分點大賣超",
            itemDescription = "主力券商分點大賣超：富邦證、美林證各大賣超"
        )
    }

    /** 歷史同期 \ 法人動向 */
    sealed class HistoricalInstitutionalTrends(
        override val itemName: String,
        override val itemDescription: String
    ) : CustomNotificationItemType(itemName, itemDescription) {

        /**
         * The four objects in this category all have fixed text. Each description starts with the
         * object's own itemName followed by a full-width colon. Here and in the next two objects,
         * a list of stock names with their codes in parentheses comes after the colon. Since the
         * object takes no constructor arguments, showing a different list means editing this
         * literal rather than passing values in. The simple name
         * ForeignAndInvestmentTrustOverbought occurs nowhere else in the tree, so, unlike the
         * scope leaves, it cannot be confused with a same-named object in another category.
         */
        data object ForeignAndInvestmentTrustOverbought : HistoricalInstitutionalTrends(
            itemName = "外資投信連續大買超",
            itemDescription = "外資投信連續大買超：長榮(2603)、聯發科(2454)、群益投控(9933)"
        )

        /**
         * This object has the same shape as the one above, with its own fixed list. A data
         * object's toString returns only the simple name, so logging this value prints
         * InvestmentConductSmallBuyOver without the HistoricalInstitutionalTrends prefix. For
         * leaves whose simple name repeats, such as FocusStock under both StockHitLimit and
         * StockVolumeUnusual, the printed text alone cannot tell them apart. Equality still can,
         * because they are distinct objects of different types.
         */
        data object InvestmentConductSmallBuyOver : HistoricalInstitutionalTrends(
            itemName = "投信外資連續小買超",
            itemDescription = "投信外資連續小買超：昇達(3689)、台塑(1301)、日月光(3711)"
        )

        /**
         * This object follows the same name, colon and stock-list pattern as the two objects
         * above. A when on HistoricalInstitutionalTrends has exactly four cases: this object, the
         * two above and the one below. Covering all four makes the when exhaustive with no else
         * branch. Matching can be done by the object itself or with an is check, and both select
         * only this singleton.
         */
        data object MultipleInvestmentAheadEstimatedRevenue : HistoricalInstitutionalTrends(
            itemName = "月營收提前試搓",
            itemDescription = "月營收提前試搓：長榮(2603)、聯發科(2454)、群益投控(9933)"
        )

        /**
         * This object shares its simple name with the sealed class
         * CustomNotificationItemType.HistoricalSamePeriod declared further down, but it is a
         * different type, an object nested under HistoricalInstitutionalTrends. Inside this
         * category's body, the simple name resolves to this object. Code elsewhere should
         * therefore write HistoricalInstitutionalTrends.HistoricalSamePeriod to avoid picking up
         * the sealed class by mistake. Its description also begins with its itemName and a
         * full-width colon, but one short entry follows instead of a list of stocks.
         */
        data object HistoricalSamePeriod : HistoricalInstitutionalTrends(
            itemName = "歷史同期",
            itemDescription = "歷史同期：台指期(TXF)轉正"
        )
    }

    /** 開盤關鍵提示 */
    sealed class OpenKeyHint(
        override val itemName: String,
        override val itemDescription: String
    ) : CustomNotificationItemType(itemName, itemDescription) {

        /** 外資選擇權 OI動向(舊 外資選擇權- 淨多空增減提醒) */
        data object ForeignerOIChange : OpenKeyHint(
            itemName = "外資選擇權 OI動向",
            itemDescription = "外資選擇權 OI動向提醒"
        )

        /** 外資期貨- 開盤淨多空增減提醒 */
        data object ForeignFuturesOpenLongShortChange : OpenKeyHint(
            itemName = "外資期貨開盤淨多空增減提醒",
            itemDescription =
                "外資期貨開盤淨多空增減提醒\n今日開盤外資淨多單  1 萬口，未平倉淨多單 12 萬口"
        )

        /** 美股期貨開盤提醒 */
        data object UsStockFuturesAlert : OpenKeyHint(
            itemName = "美股期貨開盤提醒",
            itemDescription = "美股小道瓊開盤提醒"
        )
    }

    /** 融資券大增／減 */
    sealed class FinancingAndTicketIncreaseAndDecrease(
        override val itemName: String,
        override val itemDescription: String
    ) : CustomNotificationItemType(itemName, itemDescription) {

        /** 融資增加 */
        data object FinancingIncrease : FinancingAndTicketIncreaseAndDecrease(
            itemName = "融資增加",
            itemDescription = "融資增加：華航(2610)、昇達(3689)、台塑(1301)"
        )

        /** 融資減少 */
        data object FinancingDecrease : FinancingAndTicketIncreaseAndDecrease(
            itemName = "融資減少",
            itemDescription = "融資減少：長榮(2603)、聯發科(2454)"
        )

        /** 融券增加 */
        data object TicketIncrease : FinancingAndTicketIncreaseAndDecrease(
            itemName = "融券增加",
            itemDescription = "融券增加：華航(2610)\n、昇達(3689)"
        )

        /** 融券減少 */
        data object TicketDecrease : FinancingAndTicketIncreaseAndDecrease(
            itemName = "融券減少",
            itemDescription = "融券減少：長榮(2603)\n、聯發科(2454)"
        )
    }

    /** 今日除息提醒 */
    sealed class TodayExDividendReminder(
        override val itemName: String,
        override val itemDescription: String
    ) : CustomNotificationItemType(itemName, itemDescription) {

        /** 自選股 */
        data object CustomGroupStock : TodayExDividendReminder(
            itemName = "自選股",
            itemDescription = ""
        )

        /** 庫存股 */
        data object InventoryStock : TodayExDividendReminder(
            itemName = "庫存股",
            itemDescription = ""
        )

        /** 全市場 */
        data object EntireRange : TodayExDividendReminder(
            itemName = "今日除息提醒",
            itemDescription = "0050今日除息：每股配送0.4元，參考價51.1元"
        )
    }

    /** 大盤多空轉折 */
    sealed class TaiexBullAndBear(
        override val itemName: String,
        override val itemDescription: String
    ) : CustomNotificationItemType(itemName, itemDescription) {

        /** 盤中 */
        data object InMarket : TaiexBullAndBear(
            itemName = "盤中｜趨勢K線多空轉折",
            itemDescription = "加權指數(TAIEX)趨勢K線多翻空\n盤中指數30400，可多觀察"
        )

        /** 隔日 */
        data object NextDay : TaiexBullAndBear(
            itemName = "隔日｜趨勢K線多空轉折",
            itemDescription = "加權指數(TAIEX)趨勢K線多空轉折\n盤中指數30400，可多觀察"
        )

        /** 當日盤後 */
        data object AfterMarket : TaiexBullAndBear(
            itemName = "當日盤後｜趨勢K線多空轉折",
            itemDescription = "加權指數(TAIEX)趨勢K線多空轉折\n加權收盤指數為30400點，貴賓們可多觀察"
        )
    }

    /** 美股收盤資訊 */
    sealed class UsStockClosingInfo(
        override val itemName: String,
        override val itemDescription: String
    ) : CustomNotificationItemType(itemName, itemDescription) {

        /** 道瓊工業指數 */
        data object DowJonesIndex : UsStockClosingInfo(
            itemName = "道瓊工業指數",
            itemDescription = "標普500指數：5500.45（+1.25%）"
        )

        /** 那斯達克指數 */
        data object NasdaqIndex : UsStockClosingInfo(
            itemName = "那斯達克指數",
            itemDescription = "標普500指數：5500.45（+1.25%）"
        )

        /** 費城半導體指數 */
        data object PhlSemiconductorIndex : UsStockClosingInfo(
            itemName = "費城半導體指數",
            itemDescription = "標普500指數：5500.45（+1.25%）"
        )
    }

    /** 創新高 \ 歷史同期 */
    sealed class HistoricalSamePeriod(
        override val itemName: String,
        override val itemDescription: String
    ) : CustomNotificationItemType(itemName, itemDescription) {

        /** 加權指數創新高 */
        data object CreateTaiexHigh : HistoricalSamePeriod(
            itemName = "加權指數創新高",
            itemDescription = "台股創新高！加權指數大漲2.3%收34059點"
        )

        /** 台指期轉正 */
        data object TxfChangePositive : HistoricalSamePeriod(
            itemName = "台指期轉正",
            itemDescription = "台指期 正2轉正1"
        )

        /** 9天中有7天收紅 */
        data object ThereWere7Days : HistoricalSamePeriod(
            itemName = "9天中有7天收紅",
            itemDescription = "9天中有7天收紅，按讚支持看漲的，送出愛心支持看跌的"
        )
    }

    /** 自動化選股  */
    sealed class AutomatedStockSelection(
        override val itemName: String,
        override val itemDescription: String
    ) : CustomNotificationItemType(itemName, itemDescription) {

        /** 自動化選股 */
        data object AutomatedStockSelection : AutomatedStockSelection(
            "0050成份股創今年以來新高VIX下降創本月新低　10支金融股領先類股",
            "0050成份股創今年以來新高VIX下降創本月新低　10支金融股領先類股"
        )
    }

    /** 開盤意涵  */
    sealed class OpeningSignificance(
        override val itemName: String,
        override val itemDescription: String
    ) : CustomNotificationItemType(itemName, itemDescription) {

        /** 開盤意涵 */
        data object OpeningSignificance : OpeningSignificance(
            "主力期貨多空成交比即時資料提醒。",
            "主力期貨多空成交比3.25(多/空比3.25:1)　創同期10日新高　空方受壓加重"
        )
    }

    /** 多空成交比即時資料提醒  */
    sealed class MultiPolarTradingRatio(
        override val itemName: String,
        override val itemDescription: String
    ) : CustomNotificationItemType(itemName, itemDescription) {

        /** 多空成交比即時資料提醒 */
        data object MultiPolarTradingRatio : MultiPolarTradingRatio(
            "主力期貨多空成交比3.25：1",
            "主力期貨多空成交比3.25：1　創同期10日新高　空方壓力加重"
        )
    }

    /** 逢低買進訊號  */
    sealed class LowBuyingSignal(
        override val itemName: String,
        override val itemDescription: String
    ) : CustomNotificationItemType(itemName, itemDescription) {

        /** 逢低買進訊號 */
        data object LowBuyingSignal : LowBuyingSignal(
            "當日逢低點買進訊號",
            "0050(2023-08-09)進入超賣狀況且出現逢低買進訊號，近期可回檔超賣後，關注逢低買進訊號的進場機會"
        )
    }

    /** 家數出現偏離  */
    sealed class TheNumberHasDeviation(
        override val itemName: String,
        override val itemDescription: String
    ) : CustomNotificationItemType(itemName, itemDescription) {

        /** 家數出現偏離 */
        data object TheNumberHasDeviation : TheNumberHasDeviation(
            "上庸品牌後警報",
            "上庸品牌後警報...   上漲家數出現偏離的情況，可能會使得大盤繼續上涨走上修正格局"
        )
    }

    /** 每日Smart Plan懶人包  */
    sealed class EveryDaySmartPlan(
        override val itemName: String,
        override val itemDescription: String
    ) : CustomNotificationItemType(itemName, itemDescription) {

        /** 每日Smart Plan懶人包 */
        data object EveryDaySmartPlan : EveryDaySmartPlan(
            "每日Smart Plan懶人包",
            "【 0050 每日 Smart Plan 總結】今天分批布下四筆單子，後續靠你自己進退場，加油／By AI-Robot"
        )
    }
}
