/*
 * Implemented by DTOExpertRanking from a UserRankingDTO and a user.
 */
package com.privovio.forum.core.ranks.entity

import com.privovio.forum.core.users.entities.User

/**
 * 達人排行
 */
interface ExpertRanking {
    fun user(): User
    fun score(): Double
    fun ranking(): Int
    fun lastRanking(): Int
}
