/*
 * Turns chat-service message responses and streamed SSE events into one repository message model
 * that carries a role, a parse type, a streaming state and attachments. The nested sealed types
 * each parse a raw string through a companion lookup, and the two converter extensions call those
 * lookups. Unrecognised strings fall back to a neutral value: Unknown for the parse type and None
 * for the streaming state. A role that cannot be recognised instead makes the response converter
 * return null, so that message is dropped.
 */
package com.privovio.publicfeature.datacenter.repository.aichat.data

import com.privovio.backend2.aichatservice.service.api.message.AiChatMessageResponseBody
import com.privovio.publicfeature.datacenter.datasource.aichat.data.AiChatSseEventBody
import com.privovio.publicfeature.datacenter.repository.aichat.message.data.RepoAiChatAttachment

/**
 * Text fields are never null here, because the converters substitute an empty string. id is empty
 * and updateTimeInMillis is null for messages built from SSE events.
 */
data class RepoAiChatMessage(
    val id: String,
    val role: Role,
    val message: String,
    val parseType: ParseType,
    val updateTimeInMillis: Long?,
    val unusualMessage: String,
    val streamingState: StreamingState,
    val attachments: List<RepoAiChatAttachment> = listOf()
) {
    /**
     * Tells the caller how to render the message body. Unknown absorbs any type string that none
     * of the branches in valueOf match.
     */
    sealed class ParseType {
        /**
         * 一般反問或純文字回覆
         */
        data object Default : ParseType()

        /**
         * 快速洞析
         */
        data class QuickInsight(
            val key: String
        ) : ParseType()
        
        /**
         * 分群庫存診斷
         */
        sealed class GroupedStockInsight(open val typeKey: String) : ParseType() {
            /**
             * 摘要
             */
            data object StockDailySummary : GroupedStockInsight("GroupedStockDailySummary")
            
            /**
             * 焦點
             */
            data object StockFocalPoint : GroupedStockInsight("GroupedStockEventSignalSummary")

            /**
             * 診斷
             */
            data object HoldingsSuggestions : GroupedStockInsight("HoldingAnalysis")

            /**
             * 券商分點
             */
            data object BrokerStockOverview : GroupedStockInsight("BrokerStockOverview")

            /**
             * 自訂分群總覽
             */
            data object CustomGroupOverview : GroupedStockInsight("CustomGroupOverview")

        }
        
        /**
         * 未知的類型（用來處理未來版本新增的類型或解析錯誤）
         */
        data object Unknown : ParseType()

        companion object {
            /**
             * The checks run in order and compare case-sensitively, so a string matches at most
             * the first branch that fits.
             */
            internal fun valueOf(value: String?): ParseType {
                return when (value) {
                    null -> Unknown
                    "Default" -> Default
                    else -> {
                        when {
                            // Only a prefix check, so "QuickInsightsX_y" also matches. The key is
                            // the second underscore-separated segment: "QuickInsights_abc_d" gives
                            // QuickInsight("abc"), while a bare "QuickInsights" has no segment 1
                            // and yields Unknown.
                            value.startsWith("QuickInsights") -> {
                                val key = value.split("_").getOrNull(1) ?: return Unknown
                                QuickInsight(key)
                            }

                            // The grouped types match their exact typeKey, which can differ from
                            // the object name: "GroupedStockEventSignalSummary" maps to
                            // StockFocalPoint.
                            value == GroupedStockInsight.StockDailySummary.typeKey ->
                                GroupedStockInsight.StockDailySummary

                            value == GroupedStockInsight.StockFocalPoint.typeKey ->
                                GroupedStockInsight.StockFocalPoint

                            value == GroupedStockInsight.HoldingsSuggestions.typeKey ->
                                GroupedStockInsight.HoldingsSuggestions

                            value == GroupedStockInsight.BrokerStockOverview.typeKey ->
                                GroupedStockInsight.BrokerStockOverview

                            value == GroupedStockInsight.CustomGroupOverview.typeKey ->
                                GroupedStockInsight.CustomGroupOverview

                            else -> Unknown
                        }
                    }
                }
            }
        }
    }

    sealed class Role(val value: String) {
        data object User : Role("user")
        data object Agent : Role("ai")

        companion object {
            /**
             * Returns null for null or any unlisted string, such as "assistant". That null is what
             * causes a response to be rejected during conversion.
             */
            internal fun fromValue(value: String?): Role? {
                return when (value) {
                    User.value -> User
                    Agent.value -> Agent
                    else -> null
                }
            }
        }
    }

    sealed class StreamingState(val value: String) {
        data object None : StreamingState("none")
        data object Processing : StreamingState("processing")
        data object Streaming : StreamingState("streaming")
        data object Completed : StreamingState("completed")
        data object Failed : StreamingState("failed")
        data object Cancelled : StreamingState("cancelled")


        companion object {
            /**
             * Anything other than the five listed values maps to None, including null and the
             * literal "none".
             */
            internal fun valueOf(value: String?): StreamingState {
                return when (value) {
                    Processing.value -> Processing
                    Streaming.value -> Streaming
                    Completed.value -> Completed
                    Failed.value -> Failed
                    Cancelled.value -> Cancelled
                    else -> None
                }
            }
        }
    }

    companion object {
        /**
         * Returns null only when id or role is missing. Missing text fields become empty strings,
         * and a missing type becomes Unknown.
         */
        internal fun AiChatMessageResponseBody.toRepoCommonMessage(): RepoAiChatMessage? {
            val id = this.id ?: return null
            val role = Role.fromValue(this.role) ?: return null
            val type = ParseType.valueOf(this.type)
            val message = this.message ?: ""
            val updateUnixTimeMs = this.updateUnixTimeMs

            val unusualMessage = this.unusualMessage ?: ""

            // The response body supplies no state, so every message converted here is marked None.
            val state = StreamingState.None

            // mapNotNull drops any attachment whose conversion returns null. A null attachment
            // list becomes an empty list in the constructor call below.
            val attachments = this.attachments?.mapNotNull { attachment ->
                with(RepoAiChatAttachment) { attachment.toRepoAttachment() }
            }

            return RepoAiChatMessage(
                id = id,
                role = role,
                message = message,
                parseType = type,
                updateTimeInMillis = updateUnixTimeMs,
                unusualMessage = unusualMessage,
                streamingState = state,
                attachments = attachments ?: listOf()
            )
        }

        /**
         * Always returns a message and never null. The role is fixed to Agent and the id is left
         * empty, and attachments take the constructor default, an empty list.
         */
        internal fun AiChatSseEventBody.toRepoCommonMessage(): RepoAiChatMessage {
            val type = ParseType.valueOf(this.type)
            return RepoAiChatMessage(
                id = "",
                role = Role.Agent,
                message = this.answer ?: "",
                parseType = type,
                updateTimeInMillis = null,
                unusualMessage = this.unusualMessage ?: "",
                streamingState = StreamingState.valueOf(this.state)
            )
        }
    }
}
