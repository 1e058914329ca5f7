/*
 * Takes the user first and the DTO second; both rankings and the fan increase are read from the
 * DTO on each call.
 */
package com.privovio.forum.core.ranks.entity

import com.privovio.forum.core.repositories.ranks.dto.FansRankingDTO
import com.privovio.forum.core.users.entities.User

class DTOFansRanking(
    private val user: User,
    private val fansRanking: FansRankingDTO
) : FansRanking {
    override fun user(): User = user
    override fun ranking(): Int = fansRanking.ranking()
    override fun lastRanking(): Int = fansRanking.lastRanking()
    override fun fansIncreaseCount(): Int = fansRanking.fansIncreaseCount()
}
