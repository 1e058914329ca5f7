/*
 * Implemented by DTOFansRanking from a FansRankingDTO and a user.
 */
package com.privovio.forum.core.ranks.entity

import com.privovio.forum.core.users.entities.User

/**
 * 人氣 (粉絲成長) 排行
 */
interface FansRanking {
    fun user(): User
    fun ranking(): Int
    fun lastRanking(): Int
    fun fansIncreaseCount(): Int
}
