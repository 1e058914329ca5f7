/*
 * Fetches a member's rating counters from the repository and wraps the returned DTO in
 * DTOMemberRatingCounters, passing any repository failure back unchanged.
 */
package com.privovio.forum.core.ratings

import com.privovio.forum.core.ratings.entities.DTOMemberRatingCounters
import com.privovio.forum.core.ratings.entities.MemberRatingCounters
import com.privovio.forum.core.repositories.ratings.RatingRepository

internal class GetMemberRatingCounters constructor(
    private val ratingRepo: RatingRepository
) {

    suspend fun execute(memberId: Long): Result<MemberRatingCounters> {
        val result = ratingRepo.getMemberRatingCounters(memberId = memberId)
        return if (result.isSuccess) {
            // runCatching turns an exception thrown while building the wrapper into a failed
            // Result instead of letting it escape.
            kotlin.runCatching {
                DTOMemberRatingCounters(
                    source = result.getOrThrow()
                )
            }
        } else {
            // A failed Result always holds a non-null exception, so the !! cannot fail here and
            // the repository's original error is returned.
            Result.failure(result.exceptionOrNull()!!)
        }
    }

}
