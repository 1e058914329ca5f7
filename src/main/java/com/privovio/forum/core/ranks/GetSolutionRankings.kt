/*
 * Builds the solution ranking list. It reads ranking entries from the rank repository, fetches all
 * their users in one batch, and pairs each entry with its user in ranking order.
 */
package com.privovio.forum.core.ranks

import com.privovio.forum.core.ranks.entity.DTOSolutionRanking
import com.privovio.forum.core.ranks.entity.SolutionRanking
import com.privovio.forum.core.repositories.ranks.RankRepository
import com.privovio.forum.core.repositories.users.UserRepository
import com.privovio.forum.core.users.GetUsers
import com.privovio.forum.core.users.entities.DummyUser

/**
 * 取得解答排行
 */
class GetSolutionRankings(
    private val rankRepo: RankRepository,
    private val userRepo: UserRepository,
) {
    suspend fun execute(fetchCount: Int): Result<List<SolutionRanking>> {
        val dtoRankings = rankRepo.getSolutionRankings(fetchCount)
        // A failed ranking read is returned as the failure. Later errors are caught by
        // runCatching.
        if (dtoRankings.isFailure) {
            return Result.failure(dtoRankings.exceptionOrNull()!!)
        }
        return kotlin.runCatching {
            val rankings = dtoRankings.getOrThrow()
            val userRes = GetUsers(userRepo).execute(rankings.map { it.userId() })
            // If the user lookup fails, the map is empty and every entry gets a DummyUser, so the
            // list still has one item per ranking entry.
            val users = userRes.getOrNull()?.associateBy { it.id() } ?: emptyMap()

            rankings.map {
                DTOSolutionRanking(it, users[it.userId()] ?: DummyUser())
            }
        }
    }
}
