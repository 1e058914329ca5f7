/*
 * Pairs the bull and bear DTO sets into DetailBullBearData. Each side becomes a
 * DTOPerformanceDetailData that shares the one status DTO, so both sides report the same privacy.
 */
package com.privovio.forum.core.profits.entities

import com.privovio.forum.core.repositories.profits.dto.ProfitMemberDTO
import com.privovio.forum.core.repositories.profits.dto.ProfitStatusMemberDTO
import com.privovio.forum.core.repositories.profits.dto.ProfitStockMemberDTO

class DTODetailBullBearData(
    private val profitMemberBullDTO: ProfitMemberDTO,
    private val profitMemberBearDTO: ProfitMemberDTO,
    private val profitStatusMemberDTO: ProfitStatusMemberDTO,
    private val profitStockMemberBullDTO: List<ProfitStockMemberDTO>,
    private val profitStockMemberBearDTO: List<ProfitStockMemberDTO>
) : DetailBullBearData {

    /**
     * A new DTOPerformanceDetailData is built on each call, so two calls never return the same
     * instance.
     */
    override fun bullData(): PerformanceDetailData = DTOPerformanceDetailData(
        profitMemberBullDTO,
        profitStatusMemberDTO,
        profitStockMemberBullDTO
    )

    /**
     * Mirrors bullData but takes the bear member DTO and the bear stock list.
     */
    override fun bearData(): PerformanceDetailData = DTOPerformanceDetailData(
        profitMemberBearDTO,
        profitStatusMemberDTO,
        profitStockMemberBearDTO
    )

}
