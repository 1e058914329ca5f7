/*
 * Describes one side's detail view: stock count, three-window card values, time range, visibility
 * and the per-stock DTO list, with most values nullable.
 */
package com.privovio.forum.core.profits.entities

import com.privovio.forum.core.repositories.profits.dto.ProfitStockMemberDTO

interface PerformanceDetailData {
    /**
     * 持股數
     */
    fun stockCount(): Int?

    /**
     * 三格數值卡
     */
    fun cardInfo(): CardInfo

    /**
     * 統計開始時間
     */
    fun startTime(): Long?

    /**
     * 統計結束時間
     */
    fun endTime(): Long?

    /**
     * 隱私權
     */
    fun isPublic(): Boolean?

    fun profitStockMemberDTOs(): List<ProfitStockMemberDTO>
}
