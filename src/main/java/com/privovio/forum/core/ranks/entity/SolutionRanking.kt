/*
 * Implemented by DTOSolutionRanking from a SolutionRankingDTO and a user.
 */
package com.privovio.forum.core.ranks.entity

import com.privovio.forum.core.users.entities.User

/**
 * 解答排行
 */
interface SolutionRanking {
    fun user(): User
    fun ranking(): Int
    fun lastRanking(): Int
    fun bestSolutionScore(): Int
}
