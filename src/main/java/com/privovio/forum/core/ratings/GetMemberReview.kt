/*
 * Loads the review that one member (authorId) left for another (toMemberId) and wraps it as a
 * SpecificMemberReview, using the same success and failure handling as the counters lookup.
 */
package com.privovio.forum.core.ratings

import com.privovio.forum.core.ratings.entities.DTOSpecificMemberReview
import com.privovio.forum.core.ratings.entities.SpecificMemberReview
import com.privovio.forum.core.repositories.ratings.RatingRepository

internal class GetMemberReview(
    private val repo: RatingRepository
) {

    suspend fun execute(authorId: Long, toMemberId: Long): Result<SpecificMemberReview> {
        val resultDTO = repo.getMemberReview(
            authorId = authorId,
            toMemberId = toMemberId
        )
        return if (resultDTO.isSuccess) {
            // If building DTOSpecificMemberReview throws, the exception becomes a failed Result
            // rather than propagating.
            kotlin.runCatching {
                DTOSpecificMemberReview(
                    source = resultDTO.getOrThrow()
                )
            }
        } else {
            // The repository's exception is passed on without conversion, so callers see the
            // repository's own error type.
            Result.failure(resultDTO.exceptionOrNull()!!)
        }
    }

}
