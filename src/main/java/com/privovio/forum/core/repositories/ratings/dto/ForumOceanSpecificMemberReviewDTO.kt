/*
 * Presents a remote RatingComment as a SpecificMemberReviewDTO, passing comment, score and review
 * time through and replacing nulls with an empty string or zero.
 */
package com.privovio.forum.core.repositories.ratings.dto

import com.privovio.backend2.forumocean.service.api.rating.RatingComment

class ForumOceanSpecificMemberReviewDTO(
    private val ratingComment: RatingComment
) : SpecificMemberReviewDTO {
    override fun comment(): String = ratingComment.comment ?: ""

    override fun score(): Int = ratingComment.score ?: 0

    override fun reviewTime(): Long = ratingComment.reviewTime ?: 0L
}
