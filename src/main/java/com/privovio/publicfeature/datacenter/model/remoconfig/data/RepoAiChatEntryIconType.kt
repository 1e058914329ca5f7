package com.privovio.publicfeature.datacenter.model.remoconfig.data

/**
 * 自選聊聊的 icon 類型
 */
sealed class RepoAiChatEntryIconType(val value: String) {
    /**
     * 預設 Icon
     */
    data object Default: RepoAiChatEntryIconType("default")

    /**
     * Gpt 的變體 Icon
     */
    data object Gpt: RepoAiChatEntryIconType("gpt")

    /**
     * Gemini 的變體 Icon
     */
    data object Gemini: RepoAiChatEntryIconType("gemini")

    /**
     * 原版 Gpt 的 Icon
     */
    data object GptOriginal: RepoAiChatEntryIconType("gpt_original")

    /**
     * 原版 Gemini 的 Icon
     */
    data object GeminiOriginal: RepoAiChatEntryIconType("gemini_original")

    companion object {
        internal fun fromValue(value: String): RepoAiChatEntryIconType {
            // Matching is exact and case-sensitive. Any unknown string falls to Default instead of
            // failing, and "default" itself reaches Default only through else, so a new variant
            // needs its own branch here.
            return when (value) {
                Gpt.value -> Gpt
                Gemini.value -> Gemini
                GptOriginal.value -> GptOriginal
                GeminiOriginal.value -> GeminiOriginal
                else -> Default
            }
        }
    }
}
