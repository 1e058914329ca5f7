package com.privovio.forum.core.repositories.aisummary.dto

/**
 * AI 摘要啟用狀態資料
 */
interface AiSummaryEnableStatusDTO {
    /**
     * 股票 ID
     */
    fun stockId(): String
    
    /**
     * 是否啟用
     */
    val isEnabled: Boolean
}
