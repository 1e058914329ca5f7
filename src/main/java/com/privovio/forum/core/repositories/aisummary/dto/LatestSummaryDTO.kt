package com.privovio.forum.core.repositories.aisummary.dto

/**
 * 最新摘要資料
 */
interface LatestSummaryDTO {
    /**
     * 股票 ID
     */
    fun stockId(): String
    
    /**
     * 摘要內容
     */
    fun summary(): SummaryDTO?
    
    /**
     * 摘要內容資料
     */
    interface SummaryDTO {
        /**
         * 標題
         */
        fun title(): String?
    }
}
