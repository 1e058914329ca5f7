/*
 * Adapts a nullable best-member DTO and a status DTO into BestPerformanceData. Each value is read
 * from the DTOs on every call, not stored at construction.
 */
package com.privovio.forum.core.profits.entities

import com.privovio.forum.core.articles.entities.GuessState
import com.privovio.forum.core.repositories.profits.dto.ProfitBestMemberDTO
import com.privovio.forum.core.repositories.profits.dto.ProfitStatusMemberDTO

class DTOBestPerformanceData(
    private val profitBestMemberDTO: ProfitBestMemberDTO?,
    private val profitStatusMemberDTO: ProfitStatusMemberDTO
) : BestPerformanceData {

    /**
     * BULL maps to true and BEAR to false; any other state, or a null DTO, yields null rather than
     * a default.
     */
    override val isBullish: Boolean?
        get() = when (profitBestMemberDTO?.bullOrBear()) {
            GuessState.BULL -> true
            GuessState.BEAR -> false
            else -> null
        }

    override fun roi(): Float? = profitBestMemberDTO?.profit()?.toFloat()

    override fun pr(): Int? = profitBestMemberDTO?.pr()?.toInt()

    /**
     * The flag is inverted from isPrivate, so null stays null; unlike the other members, this one
     * still answers when profitBestMemberDTO is null.
     */
    override val isPublic: Boolean?
        get() = profitStatusMemberDTO.isPrivate()?.not()

    override fun startTime(): Long? = profitBestMemberDTO?.startTime()

    override fun endTime(): Long? = profitBestMemberDTO?.endTime()

    override fun period(): Period? = profitBestMemberDTO?.period()

}
