/*
 * Holds a fixed set of question details given at construction and returns each one unchanged
 * through the QuestionContentDTO methods. Every constructor parameter has a default, so
 * ConstQuestionContentDTO() gives -1 for the best answer id, false for every flag, zero for every
 * count and an empty answer id list; EmptyArticleDTO returns exactly this all-default instance.
 */
package com.privovio.forum.core.repositories.articles.dto

/**
 * 問答問題資訊
 *
 * @property bestAnswerCommentId 最佳留言識別碼
 * @property hasOverAnswerTime 是否超過回答時間
 * @property myAnswerCommentIds 我的留言識別序號
 * @property askPoint 提問時付出的點數
 * @property totalPoint 目前總獎勵點數
 * @property isAnonymous 是否使用匿名
 * @property totalDonationCount 獎勵總計
 * @property hasAuthToReply 是否有權限回覆問題
 * @property interestedCount 感興趣人數
 */
class ConstQuestionContentDTO(
    private val bestAnswerCommentId: Long = -1L,
    private val hasOverAnswerTime: Boolean = false,
    private val myAnswerCommentIds: List<Long> = emptyList(),
    private val askPoint: Int = 0,
    private val totalPoint: Int = 0,
    private val isAnonymous: Boolean = false,
    private val totalDonationCount: Int = 0,
    private val hasAuthToReply: Boolean = false,
    private val interestedCount: Int = 0
) : QuestionContentDTO {

    override fun bestAnswerCommentId(): Long {
        return bestAnswerCommentId
    }

    override fun hasOverAnswerTime(): Boolean {
        return hasOverAnswerTime
    }

    override fun myAnswerCommentIds(): List<Long> {
        return myAnswerCommentIds
    }

    override fun askPoint(): Int {
        return askPoint
    }

    /**
     * The interface's rewardPoint is answered with the totalPoint field, because the class has no
     * separate reward field.
     */
    override fun rewardPoint(): Int {
        return totalPoint
    }

    override fun isAnonymous(): Boolean {
        return isAnonymous
    }

    override fun totalDonationCount(): Int {
        return totalDonationCount
    }

    override fun hasAuthToReply(): Boolean {
        return hasAuthToReply
    }

    override fun interestedCount(): Int {
        return interestedCount
    }
}
