/*
 * Models extra content attached to an AI chat; the MoreQuestion case carries a conversation id,
 * its follow-up questions and options for how they are displayed.
 */
package com.privovio.publicfeature.feature.aichat.model.extra

import com.privovio.publicfeature.feature.aichat.model.question.AiChatQuestion

sealed class AiChatExtraTopic {
    /**
     * 追問問題
     * @param conversationId 對話id
     * @param moreQuestionList 追問問題清單
     */
    data class MoreQuestion(
        val conversationId: String,
        val moreQuestionList: List<AiChatQuestion>,
        val isNeedShowChangeQuestion: Boolean = true,
        val contentMaxLines: Int = 1,
    ) : AiChatExtraTopic()
}
