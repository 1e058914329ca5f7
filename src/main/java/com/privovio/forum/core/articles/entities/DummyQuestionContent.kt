package com.privovio.forum.core.articles.entities

/**
 * A default implementation of [QuestionContent]: no best answer (-1), nothing asked, given or
 * answered.
 */
class DummyQuestionContent : QuestionContent {
    override fun bestAnswerCommentId(): Long = -1
    override fun hasOverAnswerTime(): Boolean = false
    override fun myAnswerCommentIds(): List<Long> = emptyList()
    override fun askPoint(): Int = 0
    override fun rewardPoint(): Int = 0
    override fun isAnonymous(): Boolean = false
    override fun totalDonationCount(): Int = 0
    override fun hasAuthToReply(): Boolean = false
    override fun interestedCount(): Int = 0
}
