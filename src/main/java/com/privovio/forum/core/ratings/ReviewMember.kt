/*
 * Submits a score and an optional comment for another member by forwarding the call straight to
 * the repository.
 */
package com.privovio.forum.core.ratings

import com.privovio.forum.core.repositories.ratings.RatingRepository

/**
 * 對受評會員給予評分
 */
internal class ReviewMember constructor(
    private val repo: RatingRepository
) {

    /**
     * - [comment] 評論，可為 null
     * - [score] 評分
     * - [toMemberId] 受評會員 id
     */
    suspend fun execute(
        comment: String?,
        score: Int,
        toMemberId: Long
    ): Result<Unit> {
        // Score and comment are not checked here; the repository's Result is returned unchanged.
        return repo.reviewMember(
            comment = comment,
            score = score,
            toMemberId = toMemberId
        )
    }


}
