/*
 * Fetches fan rankings for the given member ids, then pairs each with its user from GetUsers as a
 * DTOFansRanking. A failed ranking fetch is passed through unchanged, and an exception while
 * building results becomes a failed Result.
 */
package com.privovio.forum.core.ranks

import com.privovio.forum.core.ranks.entity.DTOFansRanking
import com.privovio.forum.core.ranks.entity.FansRanking
import com.privovio.forum.core.repositories.ranks.RankRepository
import com.privovio.forum.core.repositories.users.UserRepository
import com.privovio.forum.core.users.GetUsers
import com.privovio.forum.core.users.entities.DummyUser

class GetFansRankingByMemberIds(
    private val rankRepo: RankRepository,
    private val userRepo: UserRepository
) {

    suspend fun execute(memberIds: List<Long>): Result<List<FansRanking>> {
        return rankRepo.getFanRankings(memberIds).fold({ dtoRankings ->
            runCatching {
                // Users are looked up by the requested ids rather than the ranking ids; a failed
                // lookup yields an empty map, so every ranking falls back to DummyUser.
                val userMap = GetUsers(userRepo).execute(memberIds)
                    .getOrNull()
                    ?.associateBy { it.id() } ?: mapOf()
                dtoRankings.map {
                    DTOFansRanking(
                        fansRanking = it,
                        user = userMap[it.userId()] ?: DummyUser()
                    )
                }
            }
        }, { Result.failure(it) })
    }
}
