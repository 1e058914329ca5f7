/*
 * Builds a focal-point model from an inventory JSON record, keeping it only when it has both a
 * stock ID and a signal type label that SignalType recognises. The mapper relies on fromJsonValue
 * to turn the label text into one of four fixed objects, while a missing name or content becomes
 * an empty string.
 */
package com.privovio.publicfeature.domain.model.aichat.message.summary

import com.privovio.publicfeature.domain.model.aichat.json.InventoryFocalPointJson

/**
 * 個股焦點摘要。
 *
 * @property stockId 商品ID
 * @property stockName 股票名稱
 * @property signalType 新聞類型（SignalType）
 * @property content 焦點內容文字
 */
data class AiChatStockFocalPointSummary(
    val stockId: String,
    val stockName: String,
    val signalType: SignalType,
    val content: String,
) {
    /**
     * This is a closed set of four categories, so a when over SignalType can be exhaustive without
     * an else branch.
     */
    sealed class SignalType {
        companion object {
            /**
             * Matches the exact label text. Any other string, including null or a label with extra
             * spaces, returns null.
             */
            internal fun fromJsonValue(value: String?): SignalType? = when (value) {
                "達人觀點" -> ExpertInsight
                "券商報告" -> BrokerReport
                "新聞內容" -> News
                "營收通知" -> RevenueNotice
                else -> null
            }
        }

        /** 新聞內容 */
        data object News : SignalType()

        /** 達人觀點 */
        data object ExpertInsight : SignalType()

        /** 營收通知 */
        data object RevenueNotice : SignalType()

        /** 券商報告 */
        data object BrokerReport : SignalType()
    }

    internal companion object {
        internal fun InventoryFocalPointJson.toUseCaseFocalPoint(): AiChatStockFocalPointSummary? {
            // The ID is checked first, so a record lacking both the ID and a valid label returns
            // null here.
            val id = stockId ?: return null
            // An unknown label drops the whole record rather than falling back to a default. For
            // example, "券商報告" maps to BrokerReport, while a blank label makes the mapper return
            // null.
            val signal = SignalType.fromJsonValue(signalType) ?: return null
            return AiChatStockFocalPointSummary(
                stockId = id,
                stockName = stockName.orEmpty(),
                signalType = signal,
                content = content.orEmpty(),
            )
        }
    }

}
