/*
 * Fetches rankings for the given member ids, then pairs each ranking with its user from GetUsers
 * as a DTOExpertRanking. A failed ranking fetch is passed through unchanged, and an exception
 * thrown while building results becomes a failed Result.
 */
package com.privovio.forum.core.ranks

import com.privovio.forum.core.ranks.entity.DTOExpertRanking
import com.privovio.forum.core.ranks.entity.ExpertRanking
import com.privovio.forum.core.repositories.ranks.RankRepository
import com.privovio.forum.core.repositories.users.UserRepository
import com.privovio.forum.core.users.GetUsers
import com.privovio.forum.core.users.entities.DummyUser

class GetExpertRankingByMemberId(
    private val rankRepo: RankRepository,
    private val userRepo: UserRepository
) {
    suspend fun value(memberIds: List<Long>): Result<List<ExpertRanking>> {
        return rankRepo.getUserRankings(memberIds).fold({ dtoRankings ->
            runCatching {
                // Users are looked up by the requested ids, not the ids in the returned rankings;
                // if that lookup fails the map is empty and every ranking gets a DummyUser.
                val userMap = GetUsers(userRepo).execute(memberIds)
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
