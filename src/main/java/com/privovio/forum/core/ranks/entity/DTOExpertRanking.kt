/*
 * Joins a ranking DTO with the user it refers to: score and both rankings come from the DTO, and
 * the user comes from the constructor.
 */
package com.privovio.forum.core.ranks.entity

import com.privovio.forum.core.repositories.ranks.dto.UserRankingDTO
import com.privovio.forum.core.users.entities.User

class DTOExpertRanking(
    private val expertRanking: UserRankingDTO,
    private val user: User
) : ExpertRanking {
    override fun user(): User = user
    override fun score(): Double = expertRanking.score()
    override fun ranking(): Int = expertRanking.ranking()
    override fun lastRanking(): Int = expertRanking.lastRanking()
}
