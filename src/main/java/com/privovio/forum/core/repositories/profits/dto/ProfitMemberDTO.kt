/*
 * Describes a member's profit summary: the time window, the number of stocks, and return rates as
 * Profit values.
 */
package com.privovio.forum.core.repositories.profits.dto

import com.privovio.forum.core.profits.entities.Profit

interface ProfitMemberDTO {
    /**
     * 開始時間
     */
    fun startTime(): Long?

    /**
     * 結束時間
     */
    fun endTime(): Long?

    /**
     * 投資個股數量
     */
    fun stockCount(): Int?

    /**
     * 報酬率
     */
    fun profit(): Profit?

    /**
     * 假設百萬設定報酬率
     */
    fun pr(): Profit?
}
