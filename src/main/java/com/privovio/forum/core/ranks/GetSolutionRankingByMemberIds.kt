/*
 * Builds solution rankings for the given member ids by pairing each rank record with its user from
 * one batch GetUsers lookup.
 */
package com.privovio.forum.core.ranks

import com.privovio.forum.core.ranks.entity.DTOSolutionRanking
import com.privovio.forum.core.ranks.entity.SolutionRanking
import com.privovio.forum.core.repositories.ranks.RankRepository
import com.privovio.forum.core.repositories.users.UserRepository
import com.privovio.forum.core.users.GetUsers
import com.privovio.forum.core.users.entities.DummyUser

class GetSolutionRankingByMemberIds(
    private val rankRepo: RankRepository,
    private val userRepo: UserRepository
) {
    suspend fun execute(memberIds: List<Long>): Result<List<SolutionRanking>> {
        val rankResult = rankRepo.getSolutionRankings(memberIds)
        if (rankResult.isFailure) return Result.failure(rankResult.exceptionOrNull()!!)

        return kotlin.runCatching {
            val dtos = rankResult.getOrThrow()
            val getUsers = GetUsers(userRepo)
            // Users are fetched by the requested memberIds, not by the records' own user ids, so a
            // record whose user id is absent from memberIds gets a DummyUser.
            val userResult = getUsers.execute(memberIds).getOrNull()
            val userMap = userResult?.associateBy { it.id() } ?: mapOf()
            // If the user lookup fails, every record falls back to DummyUser; the record comes
            // first here, the reverse of DTOFansRanking.
            dtos.map { dto ->
                DTOSolutionRanking(dto, userMap[dto.userId()] ?: DummyUser())
            }
        }
    }
}
