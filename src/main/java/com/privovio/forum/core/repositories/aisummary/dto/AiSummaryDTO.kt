package com.privovio.forum.core.repositories.aisummary.dto

/**
 * AI 摘要資料
 */
interface AiSummaryDTO {
    /**
     * 最新的結束時間戳記
     */
    fun latestEndTime(): Long
    
    /**
     * 結束時間群組列表
     */
    fun endTimeGroups(): List<EndTimeGroupDTO>
}
