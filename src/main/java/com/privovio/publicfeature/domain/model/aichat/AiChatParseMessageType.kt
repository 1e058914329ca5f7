/*
 * Classifies a parsed AI chat message for the app and converts the repository's parse type into
 * this classification. Data enters through toAiParseMessageType: grouped-insight, default and
 * unknown cases map one to one onto their same-named objects, while quick-insight cases are
 * resolved by their string key through fromQuickInsightKey. The conversion is a when expression
 * with no else branch, so it must list every repository case.
 */
package com.privovio.publicfeature.domain.model.aichat

import com.privovio.publicfeature.datacenter.repository.aichat.data.RepoAiChatMessage

sealed class AiChatParseMessageType {

    data object Default : AiChatParseMessageType()

    /**
     * Each subclass keeps the raw key it was built from, so two keys that share a subclass still
     * compare unequal.
     */
    sealed class QuickInsight(open val key: String) : AiChatParseMessageType() {

        /**
         * 可點擊名稱個股
         */
        data class ClickableStocks(override val key: String) : QuickInsight(key)

        /**
         * 相似股
         */
        data class SimilarStocks(override val key: String) : QuickInsight(key)

        /**
         * 股價波動摘要
         */
        data class StockFluctuationSummary(override val key: String) : QuickInsight(key)
    }

    /**
     * Grouped insights carry no data; each is a singleton matched by identity.
     */
    sealed class GroupedStockInsight : AiChatParseMessageType() {

        /**
         * 股票每日總結, 舉例: 「{股名} 大漲，漲幅達 {% 數}，有什麼消息？」
         */
        data object StockDailySummary : GroupedStockInsight()

        /**
         * 焦點股整理, 舉例: 「幫 {主題 | 產業} {股名} 產業重點解析。」
         */
        data object StockFocalPoint : GroupedStockInsight()

        /**
         * 持股建議, 舉例: 「是否應該減碼 {股名}？」
         */
        data object HoldingsSuggestions : GroupedStockInsight()

        /**
         * 券商股票概況, 舉例: <br>
         * 「幫 {券商股}，整理法人動向與券商報告。」 <br>
         * 「幫 {券商股}，總結這幾天法人動向。」 <br>
         */
        data object BrokerStockOverview : GroupedStockInsight()

        /**
         * 自訂族群概況, 舉例: <br>
         * 「這幾天哪些 {族群} 漲勢最猛？法人買哪幾支？」 <br>
         * 「幫 {族群} 整理這幾日個股的消息與法人動向。」 <br>
         * 「幫 {族群} 整理近 30 天內的總體經濟與刺激景氣的事件，列出相關個股、對族群的正反面影響與最新狀況。」 <br>
         */
        data object CustomGroupOverview : GroupedStockInsight()
    }

    /**
     * Only the repository's Unknown case produces this object; a quick-insight key that is not
     * listed produces Default instead.
     */
    data object Unknown : AiChatParseMessageType()

    companion object {
        /**
         * Unrecognized quick insight keys fall back to [Default].
         */
        private fun fromQuickInsightKey(key: String) = when (key) {
            "10" -> QuickInsight.ClickableStocks(key)
            "14" -> QuickInsight.ClickableStocks(key)
            "18" -> QuickInsight.StockFluctuationSummary(key)
            "28" -> QuickInsight.SimilarStocks(key)
            else -> Default
        }

        /**
         * Two keys map to the same subclass: "14" gives ClickableStocks("14"), which is not equal
         * to ClickableStocks("10").
         */
        internal fun RepoAiChatMessage.ParseType.toAiParseMessageType() = when (this) {
            is RepoAiChatMessage.ParseType.QuickInsight -> fromQuickInsightKey(key)
            RepoAiChatMessage.ParseType.GroupedStockInsight.StockDailySummary -> GroupedStockInsight.StockDailySummary
            RepoAiChatMessage.ParseType.GroupedStockInsight.StockFocalPoint -> GroupedStockInsight.StockFocalPoint
            RepoAiChatMessage.ParseType.GroupedStockInsight.HoldingsSuggestions -> GroupedStockInsight.HoldingsSuggestions
            RepoAiChatMessage.ParseType.GroupedStockInsight.BrokerStockOverview -> GroupedStockInsight.BrokerStockOverview
            RepoAiChatMessage.ParseType.GroupedStockInsight.CustomGroupOverview -> GroupedStockInsight.CustomGroupOverview
            RepoAiChatMessage.ParseType.Default -> Default
            RepoAiChatMessage.ParseType.Unknown -> Unknown
        }
    }
}
