/*
 * Joins a solution ranking DTO with its user; both rankings and the best solution score are read
 * from the DTO on each call.
 */
package com.privovio.forum.core.ranks.entity

import com.privovio.forum.core.repositories.ranks.dto.SolutionRankingDTO
import com.privovio.forum.core.users.entities.User

class DTOSolutionRanking(
    private val solutionRanking: SolutionRankingDTO,
    private val user: User
) : SolutionRanking {
    override fun user(): User = user
    override fun ranking(): Int = solutionRanking.ranking()
    override fun lastRanking(): Int = solutionRanking.lastRanking()
    override fun bestSolutionScore(): Int = solutionRanking.bestSolutionScore()
}
