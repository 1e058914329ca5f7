/*
 * Adapts one backend ProfitRanking record to DashBoardDTO, reading each field from the wrapped
 * response on every call.
 */
package com.privovio.forum.core.repositories.profits.dto

import com.privovio.backend2.forumocean.service.api.variable.response.profitresponse.ProfitRanking

internal class BackendDashboardDTO(private val dto: ProfitRanking) : DashBoardDTO {

    override fun memberId(): Long? {
        return dto.memberId
    }

    override fun rank(): Int? {
        return dto.rank
    }

    override fun rankDifference(): Int? {
        return dto.rankDifference
    }

    override fun profit(): Double? {
        return dto.profit
    }

    /**
     * Null entries are dropped, so ["A", null] yields ["A"]; a null list stays null.
     */
    override fun mostTaggedStock(): List<String>? {
        return dto.mostTaggedStock?.filterNotNull()
    }
}
