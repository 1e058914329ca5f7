package com.privovio.forum.core.pagination

import com.privovio.forum.core.ratings.entities.DTOMemberReview
import com.privovio.forum.core.ratings.entities.MemberReview
import com.privovio.forum.core.repositories.ratings.dto.MemberReviewDTO
import com.privovio.forum.core.users.GetUsers

internal class DTOMemberReviewPagination(
    private val pagination: Pagination<MemberReviewDTO>,
    private val getUsers: GetUsers
) : Pagination<MemberReview> {

    /**
     * Failures from the wrapped pagination or thrown while mapping come back as a failed Result.
     */
    override suspend fun next(): Result<List<MemberReview>> = pagination.next().mapCatching { dtoReviews ->
        val userIds = dtoReviews.map { it.userId() }
        // A failed user lookup fails the whole page rather than returning it empty.
        val users = getUsers.execute(userIds).getOrThrow()
        val userIdToUserMap = users.associateBy(keySelector = { it.id() })

        // Reviews whose user could not be loaded are dropped
        dtoReviews.mapNotNull { review ->
            userIdToUserMap[review.userId()]?.let { user ->
                DTOMemberReview(reviewDTO = review, overview = user)
            }
        }
    }
}
