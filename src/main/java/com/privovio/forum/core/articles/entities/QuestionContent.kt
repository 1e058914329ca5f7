/*
 * Question accessors, implemented from the server's DTO by DTOQuestionContent and with fixed
 * values by DummyQuestionContent.
 */
package com.privovio.forum.core.articles.entities

/**
 * 問答內容 of a question article
 */
interface QuestionContent {
    fun bestAnswerCommentId(): Long
    fun hasOverAnswerTime(): Boolean
    fun myAnswerCommentIds(): List<Long>
    fun askPoint(): Int
    fun rewardPoint(): Int
    fun isAnonymous(): Boolean
    fun totalDonationCount(): Int
    fun hasAuthToReply(): Boolean
    fun interestedCount(): Int
}
