/*
 * Adapts a backend member profit response to ProfitMemberDTO. Stock count and time bounds pass
 * through; the return and pr figures are built as Profit values.
 */
package com.privovio.forum.core.repositories.profits.dto

import com.privovio.backend2.forumocean.service.api.variable.response.profitresponse.GetMemberProfitResponse
import com.privovio.backend2.forumocean.service.api.variable.response.profitresponse.PR
import com.privovio.community.extension.toProfit
import com.privovio.forum.core.profits.entities.Profit

internal class BackendProfitMemberDTO(
    private val dto: GetMemberProfitResponse
) : ProfitMemberDTO {
    override fun stockCount(): Int? {
        return dto.stockCount
    }

    override fun profit(): Profit? {
        return dto.profit.toProfit()
    }

    /**
     * Copies the PR's day5, day20 and day60 into a Profit. A missing PR yields null, not a Profit
     * with empty fields.
     */
    override fun pr(): Profit? {
        return dto.pr?.run {
            Profit(
                day5 = day5,
                day20 = day20,
                day60 = day60
            )
        }
    }

    override fun startTime(): Long? {
        return dto.startTime
    }

    override fun endTime(): Long? {
        return dto.endTime
    }
}
