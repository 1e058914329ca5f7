package com.privovio.publicfeature.feature.analytics.model.event

import com.privovio.analytics.user.model.event.UserEvent

/**
 * 搜尋頁（SCH）相關 event: the comprehensive search page's result, area, topic and history clicks
 * and what it shows.
 */
sealed class Sch(
    override val name: String,
    vararg parameters: Pair<String, Any>
) : UserEvent() {

    init {
        setParameters(*parameters)
    }

    /** 點擊內容分類錨點（Stock / Kol / LeglPrsnReort / News / Forum） */
    class AnchorClicked(value: String) : Sch("SCH_Anchor_clicked", "tab" to value)

    /** 點擊搜尋結果個股 */
    class ResultClicked(stockId: String) : Sch("SCH_Result_clicked", "stock" to stockId)

    /** 點擊的區塊（Stock / Kol / LeglPrsnReort / News / Forum） */
    class AreaClicked(value: String) : Sch("SCH_Area_clicked", "tab" to value)

    /** 展開搜尋結果 */
    class ResultExpand : Sch("SCH_Result_expand")

    /** 點擊主題內容（Kol / LeglPrsnReort） */
    class TopicClicked(value: String) : Sch("SCH_Topic_clicked", "tab" to value)

    /** 主題內容顯示 */
    class TopicShowed(value: String) : Sch("SCH_Topic_showed", "tab" to value)

    /** 點擊熱門搜尋個股 */
    class TrendClicked(stockId: String) : Sch("SCH_Trend_clicked", "stock" to stockId)

    /** 點擊搜尋紀錄 */
    class HistoryClicked : Sch("SCH_History_clicked")

    /** 展開搜尋紀錄 */
    class HistoryExpand : Sch("SCH_History_expand")

    /** 點擊快訊 */
    class BreakingNewsClicked : Sch("SCH_BreakingNews_clicked")

    /** 快訊顯示 */
    class BreakingNewsShowed : Sch("SCH_BreakingNews_showed")

    /** AI 預測問題顯示 */
    class ForecastShowed : Sch("SCH_Forecast_showed")

    /** 點擊 AI 預測問題 */
    class ForecastClicked : Sch("SCH_Forecast_clicked")

    /** 搜尋股神詳細內容顯示 */
    class DetailShowed : Sch("SCH_Detail_showed")

    /** 點擊搜尋股神詳細內容的更多問題 */
    class DetailClicked : Sch("SCH_Detail_clicked")
}
