package com.privovio.publicfeature.feature.aichat.model.message.agent

import com.privovio.publicfeature.domain.model.aichat.message.AiChatMessage

/**
 * Agent ASSISTANT 訊息的 richText 純 UI 模型。
 *
 * 本類別為 presentation 層專用物件，與 [com.privovio.publicfeature.domain.model.aichat.message.AiChatMessage.AgentMessage.RichText]
 * 為一對一 1:1 對應；所有 domain → UI 的轉換都透過 [AgentRichText.Companion.toUiModel] 完成。
 */
data class AgentRichText(
    val spans: List<Span>
) {

    /**
     * 單一行內元素（span），對應 domain 的 [AiChatMessage.AgentMessage.RichText.Span]
     */
    sealed class Span {
        /** 一般文字，無任何樣式 */
        data class Plain(val text: String) : Span()

        /** 粗體 */
        data class Bold(val text: String) : Span()

        /** 斜體 */
        data class Italic(val text: String) : Span()

        /** 粗體＋斜體 */
        data class BoldItalic(val text: String) : Span()
    }

    /**
     * toUiModel is a member extension of this companion, so code outside it must import
     * AgentRichText.Companion.toUiModel to call it.
     */
    companion object {

        /**
         * 建立單一 [Span.Plain] 元素的 [AgentRichText]。
         *
         * @param text 原始文字
         * @return 只含一個 [Span.Plain] 的 [AgentRichText]
         */
        internal fun plain(text: String): AgentRichText =
            AgentRichText(spans = listOf(Span.Plain(text)))

        /**
         * 判斷 spans 是否代表空白內容。
         *
         * 空白定義：spans 為空 list，或每個 span 的 text 均為空白字串。
         *
         * @param spans 待判斷的 span 列表
         * @return 若 spans 視為空白回 true，否則回 false
         */
        internal fun isRichTextEmpty(spans: List<Span>): Boolean {
            // An empty list counts as blank content, the same as spans holding only whitespace.
            if (spans.isEmpty()) return true
            // Uses isBlank, so whitespace-only text also counts as empty: [Bold("  "),
            // Plain("\n")] gives true, while one span with any visible character gives false. The
            // when has no else branch, so a new Span subclass will not compile until it is handled
            // here.
            return spans.all { span ->
                when (span) {
                    is Span.Plain -> span.text.isBlank()
                    is Span.Bold -> span.text.isBlank()
                    is Span.Italic -> span.text.isBlank()
                    is Span.BoldItalic -> span.text.isBlank()
                }
            }
        }

        /**
         * 將 domain 的 [AiChatMessage.AgentMessage.RichText] 1:1 對應為 UI model [AgentRichText]。
         *
         * Domain 端型別位於 `com.privovio.publicfeature.domain.model.aichat.message.AiChatMessage`，
         * UI 端型別為本類別（[AgentRichText]），本 extension function 集中所有 domain → UI 的轉換邏輯。
         */
        internal fun AiChatMessage.AgentMessage.RichText.toUiModel(): AgentRichText =
            AgentRichText(
                spans = spans.map { span ->
                    when (span) {
                        is AiChatMessage.AgentMessage.RichText.Span.Plain ->
                            Span.Plain(text = span.text)
                        is AiChatMessage.AgentMessage.RichText.Span.Bold ->
                            Span.Bold(text = span.text)
                        is AiChatMessage.AgentMessage.RichText.Span.Italic ->
                            Span.Italic(text = span.text)
                        is AiChatMessage.AgentMessage.RichText.Span.BoldItalic ->
                            Span.BoldItalic(text = span.text)
                    }
                }
            )
    }
}
