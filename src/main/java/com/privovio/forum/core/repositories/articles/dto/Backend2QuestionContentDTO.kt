/*
 * Reads question-specific values from an untyped article response, replacing each missing field
 * with a fixed default.
 */
package com.privovio.forum.core.repositories.articles.dto

import com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.ArticleResponseBody

class Backend2QuestionContentDTO(
    private val isMySelf: Boolean,
    private val dto: ArticleResponseBody.UnknownArticleResponseBody
) : QuestionContentDTO {
    /**
     * -1 means no best answer is set.
     */
    override fun bestAnswerCommentId(): Long = dto.articleContent?.bestAnswerCommentId ?: -1

    /**
     * True exactly when a best-answer id is present; the -1 default never makes this true.
     */
    override fun hasOverAnswerTime(): Boolean = dto.articleContent?.bestAnswerCommentId != null

    override fun myAnswerCommentIds(): List<Long> =
        dto.myCommentIndex?.map { it.toLong() } ?: listOf()

    override fun askPoint(): Int = dto.articleContent?.askPoint ?: 0

    override fun rewardPoint(): Int = dto.rewardPoints ?: 0

    override fun isAnonymous(): Boolean {
        // A Boolean is used as is; any other non-null value counts as anonymous, because is Any
        // matches every non-null value; null gives false.
        return when (val anonymous = dto.articleContent?.anonymous) {
            is Boolean -> anonymous
            is Any -> anonymous != null
            else -> false
        }
    }

    override fun totalDonationCount(): Int = dto.donateCount ?: 0

    override fun hasAuthToReply(): Boolean {
        // Only presence is checked, so any non-null interested value grants reply rights.
        val hasAuthFromQuestionAuthor = dto.interested != null
        return hasAuthFromQuestionAuthor || isMySelf
    }

    override fun interestedCount(): Int = dto.interestCount ?: 0
}
