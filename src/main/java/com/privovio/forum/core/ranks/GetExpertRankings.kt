/*
 * Fetches expert rankings by passing fetchCount to the rank repository, then pairs each with its
 * user from GetUsers as a DTOExpertRanking. A failed ranking fetch is passed through, and an
 * exception while building results becomes a failed Result.
 */
package com.privovio.forum.core.ranks

import com.privovio.forum.core.ranks.entity.DTOExpertRanking
import com.privovio.forum.core.ranks.entity.ExpertRanking
import com.privovio.forum.core.repositories.ranks.RankRepository
import com.privovio.forum.core.repositories.users.UserRepository
import com.privovio.forum.core.users.GetUsers
import com.privovio.forum.core.users.entities.DummyUser

class GetExpertRankings(
    private val rankRepo: RankRepository,
    private val userRepo: UserRepository
) {
    suspend fun execute(fetchCount: Int): Result<List<ExpertRanking>> {
        return rankRepo.getUserRankings(fetchCount).fold({ dtoRankings ->
            runCatching {
                // User ids come from the returned rankings, so each ranking's user is requested; a
                // failed lookup leaves the map empty and each entry gets a DummyUser.
                val userMap = GetUsers(userRepo).execute(dtoRankings.map { it.userId() })
                    .getOrNull()
                    ?.associateBy { it.id() } ?: mapOf()
                dtoRankings.map {
                    DTOExpertRanking(
                        expertRanking = it,
                        user = userMap[it.userId()] ?: DummyUser()
                    )
                }
            }
        }, { Result.failure(it) })
    }
}
