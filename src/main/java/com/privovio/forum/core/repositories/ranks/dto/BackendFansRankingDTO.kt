package com.privovio.forum.core.repositories.ranks.dto

import com.privovio.backend2.forumocean.service.api.rank.getfansmemberrank.FansMemberRankResponseBody

/**
 * Backend.
 *
 * @property dto dto
 */
internal class BackendFansRankingDTO(
    private val dto: FansMemberRankResponseBody
): FansRankingDTO {
    /**
     * 用戶id
     */
    override fun userId(): Long = dto.followMemberId ?: -1L

    /**
     * 名次
     */
    override fun ranking(): Int = dto.ranking ?: 0

    /**
     * 上一次的名次
     */
    override fun lastRanking(): Int = dto.lastRanking ?: 0

    /**
     * 粉絲增加數量
     */
    override fun fansIncreaseCount(): Int = dto.fansIncreaseCount ?: 0
}
