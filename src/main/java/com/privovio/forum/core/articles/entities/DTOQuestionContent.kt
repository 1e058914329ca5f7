/*
 * Forwards each of the nine accessors to the DTO on every call, with no default or change;
 * DummyQuestionContent is the fixed-value counterpart.
 */
package com.privovio.forum.core.articles.entities

import com.privovio.forum.core.repositories.articles.dto.QuestionContentDTO

/**
 * 以 [QuestionContentDTO] 實做 [QuestionContent]
 */
class DTOQuestionContent(private val dto: QuestionContentDTO) : QuestionContent {
    /**
     * Returns whatever the server sends, unlike the -1 that DummyQuestionContent returns for no
     * best answer.
     */
    override fun bestAnswerCommentId(): Long = dto.bestAnswerCommentId()
    override fun hasOverAnswerTime(): Boolean = dto.hasOverAnswerTime()
    override fun myAnswerCommentIds(): List<Long> = dto.myAnswerCommentIds()
    override fun askPoint(): Int = dto.askPoint()
    override fun rewardPoint(): Int = dto.rewardPoint()
    override fun isAnonymous(): Boolean = dto.isAnonymous()
    override fun totalDonationCount(): Int = dto.totalDonationCount()
    override fun hasAuthToReply(): Boolean = dto.hasAuthToReply()
    override fun interestedCount(): Int = dto.interestedCount()
}
