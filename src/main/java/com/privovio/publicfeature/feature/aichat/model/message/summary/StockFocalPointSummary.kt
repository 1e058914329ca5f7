/*
 * Turns a domain focal-point summary into a UI data class for the AI chat, and maps the UI signal
 * type to logging strings and to the stock page contract type. Data enters through toUiModel,
 * which copies the fields and translates the domain signal type with a private mapping. The UI
 * SignalType is then read by three extension mappings. Every mapping is an exhaustive when over a
 * sealed class with no else branch, so a new signal type will not compile until each mapping
 * handles it.
 */
package com.privovio.publicfeature.feature.aichat.model.message.summary

import com.privovio.publicfeature.domain.model.aichat.message.summary.AiChatStockFocalPointSummary
import com.privovio.publicfeature.feature.aichat.model.manager.contract.AiChatStockPageContract

/**
 * 股票焦點資訊摘要。
 * 用於呈現股票相關的新聞、研究報告、營收公告或專家意見等重點資訊。
 *
 * @property stockId 股票代號。
 * @property stockName 股票名稱。
 * @property signalType 焦點訊息的類型（詳見 [SignalType]）。
 * @property content 焦點訊息的標題或內容摘要。
 */
data class StockFocalPointSummary(
    val stockId: String,
    val stockName: String,
    val signalType: SignalType,
    val content: String
) {
    /**
     * 焦點訊息的類型。
     * 定義了不同的資訊來源類別。
     */
    sealed class SignalType(val tagName: String) {
        /** 新聞消息 */
        data object News : SignalType("新聞消息")

        /** 券商報告（目標價等） */
        data object BrokerReport : SignalType("券商報告")

        /** 最新營收公告 */
        data object RevenueNotice : SignalType("最新營收")

        /** 達人觀點 */
        data object ExpertInsight : SignalType("達人觀點")

        /**
         * These extensions are internal and live in the nested companion, so they can be called
         * only from this module and only where the companion's members are in scope.
         */
        companion object {

            /**
             * Returns a fixed English code for logs, not the Chinese tagName. For example,
             * BrokerReport gives "BrokerTargetPrice", while its tagName is "券商報告".
             */
            internal fun SignalType.toInventoryLogType(): String {
                return when (this) {
                    News -> "News"
                    BrokerReport -> "BrokerTargetPrice"
                    RevenueNotice -> "Revenue"
                    ExpertInsight -> "KolOpinion"
                }
            }

            /**
             * Currently returns the same string as toInventoryLogType for each of the four types.
             * The two are separate functions, so editing one leaves the other unchanged.
             */
            internal fun SignalType.toCustomGroupLogType(): String {
                return when (this) {
                    News -> "News"
                    BrokerReport -> "BrokerTargetPrice"
                    RevenueNotice -> "Revenue"
                    ExpertInsight -> "KolOpinion"
                }
            }

            /**
             * Maps each type by name onto the contract's focal-point type, so UI code and contract
             * code each keep their own type.
             */
            internal fun SignalType.toContractType(): AiChatStockPageContract.ExtraData.FocalPointSignalType =
                when (this) {
                    News -> AiChatStockPageContract.ExtraData.FocalPointSignalType.News
                    BrokerReport -> AiChatStockPageContract.ExtraData.FocalPointSignalType.BrokerReport
                    RevenueNotice -> AiChatStockPageContract.ExtraData.FocalPointSignalType.RevenueNotice
                    ExpertInsight -> AiChatStockPageContract.ExtraData.FocalPointSignalType.ExpertInsight
                }

        }
    }

    companion object {
        /**
         * Only toUiModel calls this private mapping. It matches the domain and UI types one to one
         * by name.
         */
        private fun AiChatStockFocalPointSummary.SignalType.toUiType(): SignalType {
            return when (this) {
                AiChatStockFocalPointSummary.SignalType.News -> SignalType.News
                AiChatStockFocalPointSummary.SignalType.BrokerReport -> SignalType.BrokerReport
                AiChatStockFocalPointSummary.SignalType.RevenueNotice -> SignalType.RevenueNotice
                AiChatStockFocalPointSummary.SignalType.ExpertInsight -> SignalType.ExpertInsight
            }
        }

        /**
         * stockId, stockName and content pass through unchanged; only signalType is converted.
         */
        internal fun AiChatStockFocalPointSummary.toUiModel(): StockFocalPointSummary {
            return StockFocalPointSummary(
                stockId = stockId,
                stockName = stockName,
                signalType = signalType.toUiType(),
                content = content
            )
        }
        }
}
