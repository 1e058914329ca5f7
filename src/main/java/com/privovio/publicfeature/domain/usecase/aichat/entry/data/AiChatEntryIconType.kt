/*
 * Defines the domain's five AI chat entry icon variants and a one-to-one conversion from the
 * repository's RepoAiChatEntryIconType, which GetAiChatEntryIconTypeUseCase uses.
 */
package com.privovio.publicfeature.domain.usecase.aichat.entry.data

import com.privovio.publicfeature.datacenter.model.remoconfig.data.RepoAiChatEntryIconType

sealed class AiChatEntryIconType {
    data object Default : AiChatEntryIconType()
    data object Gpt : AiChatEntryIconType()
    data object Gemini : AiChatEntryIconType()
    data object GptOriginal : AiChatEntryIconType()
    data object GeminiOriginal : AiChatEntryIconType()

    companion object {
        /**
         * The when has no else branch, so it compiles only while it covers every repository
         * variant, and a new variant there needs a matching case here. Being internal, the
         * conversion is visible only within this module.
         */
        internal fun RepoAiChatEntryIconType.toDomainModel(): AiChatEntryIconType {
            return when (this) {
                RepoAiChatEntryIconType.Default -> Default
                RepoAiChatEntryIconType.Gpt -> Gpt
                RepoAiChatEntryIconType.Gemini -> Gemini
                RepoAiChatEntryIconType.GptOriginal -> GptOriginal
                RepoAiChatEntryIconType.GeminiOriginal -> GeminiOriginal
            }
        }
    }
}
