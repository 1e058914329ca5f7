package com.privovio.forum.core.guessstock.entities

/**
 * Interface representing the latest guess stock event
 */
interface GuessStockLatestEvent {
    /**
     * Get the unique identifier of the event
     *
     * @return Event ID
     */
    fun eventId(): String

    /**
     * Get the close time timestamp
     *
     * @return Close time
     */
    fun closeTime(): Long

    /**
     * Get the settlement time timestamp
     *
     * @return Settlement time
     */
    fun settlementTime(): Long

    /**
     * Get the participant count
     *
     * @return Number of participants
     */
    fun participantCount(): Int

    /**
     * Get the total prize amount
     *
     * @return Total prize
     */
    fun totalPrize(): Int

    /**
     * Get the user information if participated
     *
     * @return [UserInfo] if user participated, null otherwise
     */
    fun userInfo(): UserInfo?

    /**
     * Get the participation cost
     *
     * @return Participation cost
     */
    fun participationCost(): Int

    /**
     * Get the top voter user IDs
     *
     * @return List of top voter user IDs
     */
    fun topVoters(): List<Int>
}
