/*
 * Builds fan rankings by fetching up to fetchCount ranking records, then pairing each record with
 * its user from one batch lookup through GetUsers.
 */
package com.privovio.forum.core.ranks

import com.privovio.forum.core.ranks.entity.DTOFansRanking
import com.privovio.forum.core.ranks.entity.FansRanking
import com.privovio.forum.core.repositories.ranks.RankRepository
import com.privovio.forum.core.repositories.users.UserRepository
import com.privovio.forum.core.users.GetUsers
import com.privovio.forum.core.users.entities.DummyUser

class GetFansRankings(
    private val rankRepo: RankRepository,
    private val userRepo: UserRepository
) {
    suspend fun execute(fetchCount: Int): Result<List<FansRanking>> {
        val rankResult = rankRepo.getFanRankings(fetchCount)
        // A failed ranking fetch is returned with its original exception, so the user lookup never
        // runs.
        if (rankResult.isFailure) return Result.failure(rankResult.exceptionOrNull()!!)

        return kotlin.runCatching {
            val dtos = rankResult.getOrThrow()
            val getUsers = GetUsers(userRepo)
            val userResult = getUsers.execute(dtos.map { it.userId() }).getOrNull()
            // A failed user lookup is not treated as an error: the map stays empty and each
            // ranking gets a DummyUser.
            val userMap = userResult?.associateBy { it.id() } ?: mapOf()
            // Keeps the records' order and count.
            dtos.map { dto ->
                DTOFansRanking(userMap[dto.userId()] ?: DummyUser(), dto)
            }
        }
    }
}
