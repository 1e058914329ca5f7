/*
 * Declares a leaderboard result as a list of entries plus a hasNext flag.
 */
package com.privovio.forum.core.guessbullbear.entities

interface GuessBullBearLeaderboard {

    fun hasNext(): Boolean

    fun items(): List<GuessBullBearLeaderboardItem>
}
