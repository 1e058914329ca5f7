package com.privovio.forum.core.ratings.entities

/**
 * 會員評價統計: the average score and how many reviews it rests on.
 */
interface MemberRatingCounters {
    fun rating(): Double
    fun counter(): Int
}
