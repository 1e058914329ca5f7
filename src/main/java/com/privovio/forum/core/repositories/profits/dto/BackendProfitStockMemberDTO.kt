/*
 * Adapts one backend StockProfit entry to ProfitStockMemberDTO, converting its profit through
 * toProfit.
 */
package com.privovio.forum.core.repositories.profits.dto

import com.privovio.backend2.forumocean.service.api.variable.response.profitresponse.StockProfit
import com.privovio.community.extension.toProfit
import com.privovio.forum.core.profits.entities.Profit

internal class BackendProfitStockMemberDTO(
    private val dto: StockProfit
) : ProfitStockMemberDTO {
    override fun stockId(): String {
        // A missing stock id becomes an empty string, keeping the interface's non-null contract.
        return dto.stockId.orEmpty()
    }

    override fun profit(): Profit? {
        return dto.profit.toProfit()
    }
}
