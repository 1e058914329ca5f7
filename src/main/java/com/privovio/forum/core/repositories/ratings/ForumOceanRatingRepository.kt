/*
 * Adapts the forum web service's rating calls to RatingRepository. Counters and a single review
 * come back as a Result and are wrapped in DTO classes. The review list is handed to a pagination
 * object. Posting builds a ReviewRequest and keeps only success or failure.
 */
package com.privovio.forum.core.repositories.ratings

import com.privovio.backend2.forumocean.service.ForumOceanWeb
import com.privovio.backend2.forumocean.service.api.rating.ReviewRequest
import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.repositories.paginations.GetMemberReviewsPagination
import com.privovio.forum.core.repositories.ratings.dto.ForumOceanMemberCountersDTO
import com.privovio.forum.core.repositories.ratings.dto.ForumOceanSpecificMemberReviewDTO
import com.privovio.forum.core.repositories.ratings.dto.MemberRatingCountersDTO
import com.privovio.forum.core.repositories.ratings.dto.MemberReviewDTO
import com.privovio.forum.core.repositories.ratings.dto.SpecificMemberReviewDTO

/**
 * Forum ocean.
 *
 * @property web web
 */
class ForumOceanRatingRepository(
    private val web: ForumOceanWeb
) : RatingRepository {
    override suspend fun getMemberRatingCounters(memberId: Long): Result<MemberRatingCountersDTO> {
        // A failed call passes through unchanged, and an exception thrown by the DTO constructor
        // becomes a failure instead of escaping.
        return web.getMemberRatingCounter(memberId).mapCatching {
            ForumOceanMemberCountersDTO(it)
        }
    }

    override suspend fun getMemberReview(authorId: Long, memberId: Long): Result<SpecificMemberReviewDTO> {
        return web.getRatingComment(authorId, memberId).mapCatching {
            ForumOceanSpecificMemberReviewDTO(it)
        }
    }

    override suspend fun getMemberReviews(memberId: Long): Pagination<MemberReviewDTO> {
        return GetMemberReviewsPagination(web= web, memberId = memberId)
    }

    override suspend fun reviewMember(comment: String?, score: Int, toMemberId: Long): Result<Unit> {
        // The empty mapCatching drops the response body, leaving a Result<Unit> that records only
        // whether the call succeeded.
        return web.reviewUser(
            reviewRequest = ReviewRequest(
                comment = comment,
                score = score,
                toMemberId = toMemberId
            )
        ).mapCatching {  }
    }
}
