package com.privovio.forum.core.repositories.aisummary.dto

/**
 * 最新股票摘要資料
 */
interface LatestStockSummariesDTO {
    /**
     * 摘要列表
     */
    fun summaries(): List<LatestSummaryDTO>
}
