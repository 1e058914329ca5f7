/*
 * Exposes one side's member DTO, status DTO and stock list as PerformanceDetailData, computing
 * each value on every call.
 */
package com.privovio.forum.core.profits.entities

import com.privovio.forum.core.repositories.profits.dto.ProfitMemberDTO
import com.privovio.forum.core.repositories.profits.dto.ProfitStatusMemberDTO
import com.privovio.forum.core.repositories.profits.dto.ProfitStockMemberDTO

class DTOPerformanceDetailData(
    private val profitMemberDTO: ProfitMemberDTO,
    private val profitStatusMemberDTO: ProfitStatusMemberDTO,
    private val profitStockMemberDTO: List<ProfitStockMemberDTO>
) : PerformanceDetailData {

    override fun stockCount(): Int? = profitMemberDTO.stockCount()

    /**
     * profit() and pr() are read once per window. If either returns null, all three windows get
     * null for that value; for example, a null pr() gives AverageInfo(profit, null) for day5,
     * day20 and day60.
     */
    override fun cardInfo(): CardInfo = CardInfo(
        day5 = AverageInfo(
            profit = profitMemberDTO.profit()?.day5,
            pr = profitMemberDTO.pr()?.day5
        ),
        day20 = AverageInfo(
            profit = profitMemberDTO.profit()?.day20,
            pr = profitMemberDTO.pr()?.day20
        ),
        day60 = AverageInfo(
            profit = profitMemberDTO.profit()?.day60,
            pr = profitMemberDTO.pr()?.day60
        )
    )

    override fun startTime(): Long? = profitMemberDTO.startTime()

    override fun endTime(): Long? = profitMemberDTO.endTime()

    /**
     * Public is the negation of isPrivate, so a null privacy flag stays null instead of
     * defaulting.
     */
    override fun isPublic(): Boolean? = profitStatusMemberDTO.isPrivate()?.not()

    /**
     * Returns the list passed to the constructor itself, not a copy.
     */
    override fun profitStockMemberDTOs(): List<ProfitStockMemberDTO> = profitStockMemberDTO
}
