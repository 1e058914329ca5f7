package com.privovio.forum.core.repositories.aisummary.dto

/**
 * AI 摘要已讀狀態資料
 */
interface AiSummaryReadStatusDTO {
    /**
     * 是否已讀
     */
    val isRead: Boolean
}
