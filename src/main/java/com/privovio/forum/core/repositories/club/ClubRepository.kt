/*
 * Loads recommended clubs in one suspending call and reports success or failure as a Result.
 */
package com.privovio.forum.core.repositories.club


interface ClubRepository {
    suspend fun getRecommendedClubs() : Result<List<RecommendedClubDTO>>
}
