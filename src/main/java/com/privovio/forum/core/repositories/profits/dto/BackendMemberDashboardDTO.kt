/*
 * Exposes a backend member ranking response as MemberDashboardDTO, passing rank and profit through
 * unchanged, nulls included.
 */
package com.privovio.forum.core.repositories.profits.dto

import com.privovio.backend2.forumocean.service.api.variable.response.profitresponse.GetMemberProfitRankingResponse

internal class BackendMemberDashboardDTO(
    private val dto: GetMemberProfitRankingResponse
) : MemberDashboardDTO {
    override fun rank(): Int? {
        return dto.rank
    }

    override fun profit(): Double? {
        return dto.profit
    }
}
