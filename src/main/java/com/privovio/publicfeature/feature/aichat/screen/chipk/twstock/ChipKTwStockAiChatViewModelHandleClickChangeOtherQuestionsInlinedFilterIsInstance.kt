/*
 * Predicate that is true only for AiChatExtraTopic.MoreQuestion instances, usable wherever an
 * (Any) -> Boolean filter is expected.
 */
package com.privovio.publicfeature.feature.aichat.screen.chipk.twstock

import com.privovio.publicfeature.feature.aichat.model.extra.AiChatExtraTopic

private object ChipKTwStockAiChatViewModelHandleClickChangeOtherQuestionsInlinedFilterIsInstance : (Any) -> Boolean {
    override fun invoke(p1: Any): Boolean {
        return p1 is AiChatExtraTopic.MoreQuestion
    }
}
