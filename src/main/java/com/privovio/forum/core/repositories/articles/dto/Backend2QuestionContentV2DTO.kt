/*
 * Same question view as Backend2QuestionContentDTO, but over the typed V2 response, where
 * anonymity and interest are nullable Booleans.
 */
package com.privovio.forum.core.repositories.articles.dto

import com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.ArticleResponseBodyV2

class Backend2QuestionContentV2DTO(
    private val isMySelf: Boolean,
    private val dto: ArticleResponseBodyV2
) : QuestionContentDTO {
    override fun bestAnswerCommentId(): Long = dto.articleContent?.bestAnswerCommentId ?: -1

    override fun hasOverAnswerTime(): Boolean = dto.articleContent?.bestAnswerCommentId != null

    override fun myAnswerCommentIds(): List<Long> =
        dto.myCommentIndex?.map { it.toLong() } ?: listOf()

    override fun askPoint(): Int = dto.articleContent?.askPoint ?: 0

    override fun rewardPoint(): Int = dto.rewardPoints ?: 0

    override fun isAnonymous(): Boolean = dto.anonymous ?: false

    override fun totalDonationCount(): Int = dto.donateCount ?: 0

    /**
     * Elvis binds tighter than ||, so this is (interested ?: false) || isMySelf; for example, null
     * interest with isMySelf false gives false.
     */
    override fun hasAuthToReply(): Boolean = dto.interested ?: false || isMySelf

    override fun interestedCount(): Int = dto.interestCount ?: 0
}
