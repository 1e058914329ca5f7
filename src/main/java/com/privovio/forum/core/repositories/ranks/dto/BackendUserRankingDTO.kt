package com.privovio.forum.core.repositories.ranks.dto

import com.privovio.backend2.forumocean.service.api.rank.getexpertmemberrank.GetExpertMemberRankResponseBody

/**
 * Backend.
 *
 * @property dto dto
 */
internal class BackendUserRankingDTO(
    private val dto: GetExpertMemberRankResponseBody
): UserRankingDTO {
    /**
     * 分數
     */
    override fun score(): Double = dto.score ?: 0.0

    /**
     * 用戶id
     */
    override fun userId(): Long = dto.creatorId ?: 0L

    /**
     * 名次
     */
    override fun ranking(): Int = dto.ranking ?: 0

    /**
     * 上一次的名次
     */
    override fun lastRanking(): Int = dto.lastRanking ?: 0
}
