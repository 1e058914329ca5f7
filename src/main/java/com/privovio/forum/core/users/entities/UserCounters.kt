/*
 * A user's ban flag and their follower, reaction, article and following totals.
 */
package com.privovio.forum.core.users.entities

/**
 * 用戶統計數
 */
interface UserCounters {
    fun userId(): Long
    fun isBanned(): Boolean
    fun totalCountFollower(): Int
    fun totalCountReaction(): Int
    fun totalCountArticle(): Int
    fun totalCountFollowing(): Int
}
