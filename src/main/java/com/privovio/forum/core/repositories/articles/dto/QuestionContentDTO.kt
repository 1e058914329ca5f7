/*
 * Question-specific state of an article. InterestArticleDTO delegates to an instance and overrides
 * only hasAuthToReply and interestedCount.
 */
package com.privovio.forum.core.repositories.articles.dto


interface QuestionContentDTO {
    fun bestAnswerCommentId() : Long

    fun hasOverAnswerTime() : Boolean

    fun myAnswerCommentIds() : List<Long>

    fun askPoint() : Int

    fun rewardPoint() : Int

    fun isAnonymous() : Boolean

    fun totalDonationCount() : Int

    /**
     * InterestArticleDTO adds one to interestedCount only when this is false, so it must describe
     * the state before the interest.
     */
    fun hasAuthToReply() : Boolean

    fun interestedCount() : Int
}
