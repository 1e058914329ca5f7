/*
 * Adapts a remote MemberRatingCounter to MemberRatingCountersDTO, reading a missing rating as 0.0
 * and a missing review count as 0.
 */
package com.privovio.forum.core.repositories.ratings.dto

import com.privovio.backend2.forumocean.service.api.rating.MemberRatingCounter

class ForumOceanMemberCountersDTO(
    private val memberRatingCounter: MemberRatingCounter
) : MemberRatingCountersDTO {
    override fun rating(): Double = memberRatingCounter.rating ?: 0.0

    override fun counter(): Int = memberRatingCounter.reviewCount ?: 0
}
