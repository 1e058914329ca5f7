/*
 * Defines the UI-layer set of AI chat entry icons, converts domain icon values into it, and turns
 * each icon into a string for log events.
 */
package com.privovio.publicfeature.feature.aichat.view.entry.data

import com.privovio.publicfeature.domain.usecase.aichat.entry.data.AiChatEntryIconType as DomainAiChatEntryIconType

/**
 * AI 小編 Entry icon 類型 (ui layer)
 */
sealed class AiChatEntryIconType {

    /**
     * 預設的圖示
     */
    data object Default : AiChatEntryIconType()

    /**
     * GPT logo
     */
    data object Gpt : AiChatEntryIconType()

    /**
     * Gemini logo
     */
    data object Gemini : AiChatEntryIconType()

    /**
     * GPT 原樣
     */
    data object GptOriginal : AiChatEntryIconType()

    /**
     * Gemini 原樣
     */
    data object GeminiOriginal : AiChatEntryIconType()

    /**
     * Both mappers are extension functions, so callers must import them from this companion to
     * call them on a value.
     */
    companion object {

        /**
         * Domain 類型轉換為 UI 類型
         */
        internal fun DomainAiChatEntryIconType.toUiModel(): AiChatEntryIconType = when (this) {
            DomainAiChatEntryIconType.Default -> Default
            DomainAiChatEntryIconType.Gpt -> Gpt
            DomainAiChatEntryIconType.Gemini -> Gemini
            DomainAiChatEntryIconType.GptOriginal -> GptOriginal
            DomainAiChatEntryIconType.GeminiOriginal -> GeminiOriginal
        }

        /**
         * The when lists every subclass of this sealed class with no else branch, so a new icon
         * subtype will not compile until it gets a string here; for example, GptOriginal gives
         * gpt_original.
         */
        fun AiChatEntryIconType.getLogEventParam(): String = when (this) {
            Default -> "default"
            Gpt -> "gpt"
            Gemini -> "gemini"
            GptOriginal -> "gpt_original"
            GeminiOriginal -> "gemini_original"
        }
    }
}
