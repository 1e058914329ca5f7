/*
 * Reads a member's rating counters, one author's review of a member and pages of a member's
 * reviews, and submits a review. reviewMember takes a nullable comment, and the interface sets no
 * range on score.
 */
package com.privovio.forum.core.repositories.ratings

import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.repositories.ratings.dto.MemberRatingCountersDTO
import com.privovio.forum.core.repositories.ratings.dto.MemberReviewDTO
import com.privovio.forum.core.repositories.ratings.dto.SpecificMemberReviewDTO

interface RatingRepository {
    suspend fun getMemberRatingCounters(memberId: Long) : Result<MemberRatingCountersDTO>

    suspend fun getMemberReview(authorId: Long, toMemberId: Long) : Result<SpecificMemberReviewDTO>

    suspend fun getMemberReviews(memberId: Long) : Pagination<MemberReviewDTO>

    suspend fun reviewMember(comment: String?, score: Int, toMemberId: Long) : Result<Unit>
}
