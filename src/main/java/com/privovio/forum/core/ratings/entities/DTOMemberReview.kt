/*
 * The reviewer comes in as overview and is what user() returns; update time, comment and score are
 * read from the DTO.
 */
package com.privovio.forum.core.ratings.entities

import com.privovio.forum.core.repositories.ratings.dto.MemberReviewDTO
import com.privovio.forum.core.users.entities.User

class DTOMemberReview(
    private val reviewDTO: MemberReviewDTO,
    private val overview: User
) : MemberReview {
    override fun user(): User = overview
    override fun updatedTime(): Long = reviewDTO.updatedTime()
    override fun comment(): String = reviewDTO.comment()
    override fun score(): Int = reviewDTO.score()
}
