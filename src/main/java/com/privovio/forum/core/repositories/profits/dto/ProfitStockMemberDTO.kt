/*
 * Describes one stock in a member's profit list: a non-null stock id and its return rate.
 */
package com.privovio.forum.core.repositories.profits.dto

import com.privovio.forum.core.profits.entities.Profit

interface ProfitStockMemberDTO {
    /**
     * 股票ID
     */
    fun stockId(): String

    /**
     * 報酬率
     */
    fun profit(): Profit?
}
