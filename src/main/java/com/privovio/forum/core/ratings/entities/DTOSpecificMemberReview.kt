/*
 * Forwards comment, score and review time to the DTO; unlike MemberReview, it carries no user.
 */
package com.privovio.forum.core.ratings.entities

import com.privovio.forum.core.repositories.ratings.dto.SpecificMemberReviewDTO

class DTOSpecificMemberReview(private val source: SpecificMemberReviewDTO) : SpecificMemberReview {
    override fun comment(): String = source.comment()
    override fun score(): Int = source.score()
    override fun reviewTime(): Long = source.reviewTime()
}
