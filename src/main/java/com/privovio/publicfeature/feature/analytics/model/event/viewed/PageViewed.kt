/*
 * Models a page-switch analytics event whose name never changes, while the required destination
 * and an optional stock identifier travel as its parameters. Construction runs the init block,
 * which hands the non-null arguments to the inherited setParameters once per instance, including
 * instances produced by copy(), since copy calls the primary constructor. The companion groups
 * compile-time string constants by page area, most areas sharing a prefix such as "INV" or "STK"
 * followed by an underscore and a page suffix. No code in this class reads those constants.
 */
package com.privovio.publicfeature.feature.analytics.model.event.viewed

import com.privovio.analytics.user.model.event.UserEvent
import com.privovio.publicfeature.feature.analytics.model.event.parameter.EventParam

/**
 * 切換頁面事件
 *
 * @param to 要切換到目標頁面
 * @param stockId 股票id
 */
data class PageViewed(
    val to: EventParam.To,
    val stockId: EventParam.StockId? = null
) : UserEvent() {

    /**
     * A literal getter with no backing field, so it returns "Page_viewed" even if read while
     * UserEvent is still being constructed; the destination never changes the name and only
     * appears among the parameters.
     */
    override val name: String
        get() = "Page_viewed"

    /**
     * Runs after the primary-constructor properties are assigned, so to and stockId are readable
     * here; data-class equality and hashCode compare only these two properties, not whatever
     * setParameters stores.
     */
    init {
        // setOfNotNull drops a null stockId, and since to is non-null the set is never empty:
        // PageViewed(to) passes one parameter, PageViewed(to, id) passes to plus id.
        setParameters(
            parameters = setOfNotNull(
                to,
                stockId
            )
        )
    }

    /**
     * Every entry is a const val, so its value is inlined into calling code at compile time and
     * changing a string requires recompiling those callers. The three push values further down,
     * such as "CustomPush", have no area prefix at all.
     */
    companion object {
        // 會員中心
        const val PARAM_TO_INV = "INV" // 會員中心
        /**
         * Each INV sub-page value is the root "INV", an underscore and a camel-case suffix, and
         * the constant name is the same text in upper snake case, e.g. "INV_ProfitToday" becomes
         * PARAM_TO_INV_PROFIT_TODAY.
         */
        const val PARAM_TO_INV_PROFIT_TODAY = "INV_ProfitToday" // 會員中心-今日損益
        const val PARAM_TO_INV_WINNING_RATE = "INV_WinningRate" // 會員中心-勝率
        const val PARAM_TO_INV_PORTFOLIO = "INV_Portfolio" // 會員中心-投資組合
        const val PARAM_TO_INV_INVENTORY = "INV_Inventory" // 會員中心-庫存管理
        const val PARAM_TO_INV_INVENTORY_REALTIME = "INV_InventoryRealtime" // 會員中心-庫存管理_實時
        const val PARAM_TO_INV_SIGNAL_REALTIME = "INV_SignalRealtime" // 會員中心-訊號追蹤_實時
        const val PARAM_TO_INV_PROFIT_ACCUMULATED = "INV_ProfitAccumulated" // 會員中心-獲利_累積
        const val PARAM_TO_INV_CALENDAR = "INV_Calendar" // 會員中心_日曆
        const val PARAM_TO_INV_FORUM = "INV_Forum" // 會員中心_論壇
        const val PARAM_TO_INV_INV_AFTER_HOUR = "INV_InvAfterHour" // 會員中心-盤後資訊

        // 小我頁
        const val PARAM_TO_IDX = "IDX" // 小我頁
        /**
         * Every IDX entry from here to the forum value, covering market indices, stock categories
         * and the forum, shares the "IDX_" prefix, so splitting "IDX_USStockIndex" at its first
         * underscore gives "IDX" and "USStockIndex".
         */
        const val PARAM_TO_IDX_US_STOCK_INDEX = "IDX_USStockIndex" // 小我頁小我_美股大盤
        const val PARAM_TO_IDX_TAIWAN_INDEX = "IDX_TaiwanIndex" // 小我頁小我_台股大盤
        const val PARAM_TO_IDX_US_STOCK = "IDX_USStock" // 小我頁小我_美股
        const val PARAM_TO_IDX_CHINA_STOCK = "IDX_ChinaStock" // 小我頁小我_陸股
        const val PARAM_TO_IDX_TAIWAN_STOCK_ADR = "IDX_TaiwanStockADR" // 小我頁小我_台股ADR
        const val PARAM_TO_IDX_MONEY = "IDX_Money" // 小我頁_錢
        const val PARAM_TO_IDX_GLOBAL_FUTURES = "IDX_GlobalFutures" // 小我頁_國際期貨
        const val PARAM_TO_IDX_INTERNATIONAL = "IDX_International" // 小我頁_國際指數
        const val PARAM_TO_IDX_RAW_MATERIAL = "IDX_RawMaterial" // 小我頁_原物料
        const val PARAM_TO_IDX_TECHNOLOGY_STOCKS = "IDX_TechnologyStocks" // 小我頁_科技股
        const val PARAM_TO_IDX_NON_TECH_STOCKS = "IDX_NonTechStocks" // 小我頁_非科技股
        const val PARAM_TO_IDX_INDUSTRY_SIGNAL = "IDX_IndustrySignal" // 小我頁_產業訊號
        const val PARAM_TO_IDX_INDEX = "IDX_Index" // 小我頁_大盤
        const val PARAM_TO_IDX_FORUM = "IDX_Forum" // 小我頁_論壇

        // 內容分類首頁
        const val PARAM_TO_CK = "PCK" // 內容分類首頁
        const val PARAM_TO_PCK = "PCK" // 內容分類首頁
        /**
         * "PCK_Long" and "PCK_Short" form a Long/Short pair under "PCK"; the same suffixes
         * reappear as a third segment in the AIStock values.
         */
        const val PARAM_TO_PCK_LONG = "PCK_Long" // 內容分類首頁_多頭/多方
        const val PARAM_TO_PCK_SHORT = "PCK_Short" // 內容分類首頁_空頭/空方

        // 產業訊號
        const val PARAM_TO_VDO = "VDO" // 產業訊號

        // 訊號追蹤
        const val PARAM_TO_SWL = "SWL" // 訊號追蹤
        /**
         * The value "SWL_SwlWatch" repeats SWL because its suffix itself starts with Swl, which is
         * why the upper-snake constant name reads SWL_SWL_WATCH.
         */
        const val PARAM_TO_SWL_SWL_WATCH = "SWL_SwlWatch" // 訊號追蹤_我追蹤的訊號
        const val PARAM_TO_SWL_STOCK_WATCH = "SWL_StockWatch" // 訊號追蹤_我追蹤的個股
        const val PARAM_TO_SWL_REALTIME = "SWL_Realtime" // 訊號追蹤_實時
        const val PARAM_TO_SWL_FORUM = "SWL_Forum" // 訊號追蹤_論壇
        /**
         * The suffix here is spelled "Afterhour" with a lower-case h, unlike the INV value
         * "INV_InvAfterHour"; as plain strings the two spellings are different values.
         */
        const val PARAM_TO_SWL_AFTERHOUR = "SWL_Afterhour" // 訊號追蹤_盤後資訊

        // AI Stocks
        const val PARAM_TO_AISTOCK_SIGNAL_REALTIME = "AIStock_SignalRealtime" // AIstock 訊號_實時
        /**
         * The AIStock values are three-segment strings: the realtime value
         * "AIStock_SignalRealtime" plus "_Long" or "_Short" gives the two directional variants,
         * and this prefix is mixed-case rather than upper-case like "INV".
         */
        const val PARAM_TO_AISTOCK_SIGNAL_REALTIME_LONG = "AIStock_SignalRealtime_Long" // AIstock 訊號_實時_多頭
        const val PARAM_TO_AISTOCK_SIGNAL_REALTIME_SHORT = "AIStock_SignalRealtime_Short" // AIstock 訊號_實時_空頭

        // Motion Related Event
        /**
         * 自訂推播 事件.
         */
        const val PARAM_TO_MRE_CUSTOM_PUSH = "CustomPush" // 自訂推播

        /**
         * 警示推播 事件.
         */
        const val PARAM_TO_MRE_PRICE_MONITOR = "PriceMonitor" // 警示推播

        /**
         * 指標推播 事件.
         */
        const val PARAM_TO_MRE_INDEX_MONITOR = "IndexMonitor" // 指標推播

        // News
        /**
         * 新聞_今日焦點
         */
        const val PARAM_TO_NWS_TODAYS_HEAD_LINE = "NWS_TodaysHeadLine"

        /**
         * 新聞_投資日誌
         */
        const val PARAM_TO_NWS_INVESTMENT_JOURNAL = "NWS_InvestmentJournal"

        /**
         * 新聞_投資日誌_文章頁（單一文章）
         */
        const val PARAM_TO_NWS_INVESTMENT_JOURNAL_ARTICLE = "NWS_InvestmentJournalArticle"

        /**
         * 新聞_圖解動態
         */
        const val PARAM_TO_NWS_GRAPHIC_DYNAMICS = "NWS_GraphicDynamics"

        /**
         * 新聞_IPO熱門話題
         */
        const val PARAM_TO_NWS_POPULAR_TOPIC = "NWS_PopularTopic"

        // Search

        /**
         * Search
         */
        const val PARAM_TO_SRH = "SRH"

        /**
         * 單一股票頁_基本介紹
         */
        const val PARAM_TO_STK_STOCK_INFO = "STK_StockInfo"

        /**
         * 單一股票頁_產業鏈
         */
        const val PARAM_TO_STK_INDUSTRY_CHAIN = "STK_IndustryChain"

        /**
         * 單一股票頁_公司資產與轉投資
         */
        const val PARAM_TO_STK_ASSET = "STK_Asset"

        /**
         * 單一股票頁_K線圖
         */
        const val PARAM_TO_STK_CANDLE_CHART = "STK_CandleChart"

        /**
         * 單一股票頁_轉增資計算
         */
        const val PARAM_TO_STK_CHECK = "STK_Check"

        /**
         * 單一股票頁_日曆
         */
        const val PARAM_TO_STK_CALENDAR = "STK_Calendar"

        /**
         * 單一股票頁_論壇
         */
        const val PARAM_TO_STK_FORUM = "STK_Forum"

        /**
         * 單一股票頁_新聞
         */
        const val PARAM_TO_STK_NEWS = "STK_News"

        /**
         * 單一股票頁_股利
         */
        const val PARAM_TO_STK_DIVIDEND = "STK_Dividend"

        /**
         * 單一股票頁_財報
         */
        const val PARAM_TO_STK_FINANCIAL_REPORT = "STK_FinancialReport"

        /**
         * 單一股票頁_自營商
         */
        const val PARAM_TO_STK_SECURITIES = "STK_Securities"

        /**
         * 單一股票頁_投信
         */
        const val PARAM_TO_STK_MAJOR = "STK_Major"

        /**
         * 單一股票頁_外資
         */
        const val PARAM_TO_STK_LEGAL_ENTITY = "STK_LegalEntity"

        /**
         * 單一股票頁_研究
         */
        const val PARAM_TO_STK_RESEARCH = "STK_Research"

        /**
         * 單一股票頁_籌碼報告
         */
        const val PARAM_TO_STK_CHIPS_REPORT = "STK_ChipsReport"

        /**
         * 單一股票頁_一眼報告
         */
        const val PARAM_TO_STK_TAG = "STK_Tag"

        /**
         * 單一股票頁_目標價偏離
         */
        const val PARAM_TO_STK_DEVIATION = "STK_Deviation"

        /**
         * 單一股票頁_目標價
         */
        const val PARAM_TO_STK_TARGET_PRICE = "STK_TargetPrice"

        /**
         * 單一股票頁_即時
         */
        const val PARAM_TO_STK_REALTIME = "STK_Realtime"

        /**
         * 單一股票頁_大額交易人
         */
        const val PARAM_TO_STK_LARGE_TRADER = "STK_LargeTrader"

        /**
         * 單一股票頁_最新籌碼
         */
        const val PARAM_TO_STK_LATEST_ACTION = "STK_LatestAction"

        /**
         * 單一股票頁_集保分布
         */
        const val PARAM_TO_STK_CHIPS_DISTRIBUTION = "STK_ChipsDistribution"

        /**
         * 單一股票頁_筆記
         */
        const val PARAM_TO_STK_NOTE = "STK_Note"

        /**
         * 單一股票頁_融資融券
         */
        const val PARAM_TO_STK_FUNDS_HOLDING = "STK_FundsHolding"

        /**
         * 單一股票頁_KOL觀點
         */
        const val PARAM_TO_STK_KOL_OPINION = "STK_KolOpinion"

        /**
         * 單一股票頁_營收
         */
        const val PARAM_TO_STK_REVENUE = "STK_Revenue"

        /**
         * 單一股票頁_成分股
         */
        const val PARAM_TO_STK_CONSTITUENT = "STK_Constituent"

        /**
         * 單一股票頁_股東
         */
        const val PARAM_TO_STK_SHAREHOLDERS = "STK_Shareholders"

        /**
         * 單一股票頁_多軍/空軍
         */
        const val PARAM_TO_STK_LONG_SHORT = "STK_LongShort"

        /**
         * 單一股票頁_獲利
         */
        const val PARAM_TO_STK_PROFIT = "STK_Profit"
    }
}
