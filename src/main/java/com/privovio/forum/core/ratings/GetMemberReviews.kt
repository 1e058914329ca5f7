/*
 * Returns a paged list of reviews for a member by handing the repository's pagination DTO,
 * together with GetUsers, to DTOMemberReviewPagination.
 */
package com.privovio.forum.core.ratings

import com.privovio.forum.core.pagination.DTOMemberReviewPagination
import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.ratings.entities.MemberReview
import com.privovio.forum.core.repositories.ratings.RatingRepository
import com.privovio.forum.core.users.GetUsers

internal class GetMemberReviews constructor(
    private val ratingRepo: RatingRepository,
    private val getUsers: GetUsers
) {

    /**
     * 透過 Member id 取得 review
     */
    suspend fun execute(memberId: Long): Pagination<MemberReview> {
        val paginationDTO = ratingRepo.getMemberReviews(memberId = memberId)
        // Unlike the other lookups nothing is wrapped in Result, so an exception thrown by
        // getMemberReviews reaches the caller directly.
        return DTOMemberReviewPagination(
            paginationDTO,
            getUsers
        )
    }

}
