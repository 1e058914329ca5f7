/*
 * Wraps a remote OthersRatingComment as a MemberReviewDTO, where each getter reads one field and
 * substitutes 0, 0L or an empty string when it is null.
 */
package com.privovio.forum.core.repositories.ratings.dto

import com.privovio.backend2.forumocean.service.api.rating.OthersRatingComment

class ForumOceanMemberReviewDTO(
    private val dto: OthersRatingComment
) : MemberReviewDTO {
    override fun userId(): Long = dto.memberId ?: 0L

    override fun updatedTime(): Long = dto.reviewTime ?: 0L

    override fun comment(): String = dto.comment ?: ""

    override fun score(): Int = dto.score ?: 0
}
