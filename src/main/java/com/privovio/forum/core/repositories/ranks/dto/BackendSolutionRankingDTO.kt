package com.privovio.forum.core.repositories.ranks.dto

import com.privovio.backend2.forumocean.service.api.rank.getsolutionexpertrank.SolutionExpertRankResponseBody

/**
 * Backend.
 *
 * @property dto dto
 */
internal class BackendSolutionRankingDTO(
    private val dto: SolutionExpertRankResponseBody
): SolutionRankingDTO {
    /**
     * 用戶id
     */
    override fun userId(): Long = dto.creatorId ?: -1L

    /**
     * 名次
     */
    override fun ranking(): Int = dto.ranking ?: 0

    /**
     * 上一次的名次
     */
    override fun lastRanking(): Int = dto.lastRanking ?: 0

    /**
     * 最佳解答
     */
    override fun bestSolutionScore(): Int = dto.bestSolutionScore ?: 0
}
