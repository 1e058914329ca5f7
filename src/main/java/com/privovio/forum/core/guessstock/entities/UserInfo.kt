package com.privovio.forum.core.guessstock.entities

/**
 * Interface representing user information in a guess stock event
 */
interface UserInfo {
    /**
     * Get the user's vote for the current event
     *
     * @return [StockOptionStatistic] if user voted, null otherwise
     */
    fun userVote(): StockOptionStatistic?

    /**
     * Get the last participated event ID
     *
     * @return Last participated event ID
     */
    fun lastParticipatedEventId(): String
}
