/*
 * Declares one leaderboard entry as a member id paired with an accumulated reward.
 */
package com.privovio.forum.core.guessbullbear.entities

interface GuessBullBearLeaderboardItem {

    fun memberId(): Long

    fun accumulatedReward(): Int

}
