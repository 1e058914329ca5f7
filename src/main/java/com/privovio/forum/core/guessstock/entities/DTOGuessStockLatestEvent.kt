/*
 * Adapts a GuessStockLatestEventDTO to the GuessStockLatestEvent interface by reading the DTO
 * again on every call. Nothing is cached or checked, so each getter returns exactly what the DTO
 * returns at that moment.
 */
package com.privovio.forum.core.guessstock.entities

import com.privovio.forum.core.repositories.guessstock.dto.GuessStockLatestEventDTO

/**
 * DTO implementation for guess stock latest event
 *
 * @property dto The underlying data transfer object
 */
class DTOGuessStockLatestEvent(
    private val dto: GuessStockLatestEventDTO
) : GuessStockLatestEvent {
    override fun eventId(): String = dto.eventId()
    override fun closeTime(): Long = dto.closeTime()
    override fun settlementTime(): Long = dto.settlementTime()
    override fun participantCount(): Int = dto.participantCount()
    override fun totalPrize(): Int = dto.totalPrize()
    /**
     * Null stays null; otherwise a new DTOUserInfo wrapper is built on each call.
     */
    override fun userInfo(): UserInfo? = dto.userInfo()?.let { DTOUserInfo(it) }
    override fun participationCost(): Int = dto.participationCost()
    override fun topVoters(): List<Int> = dto.topVoters()
}
