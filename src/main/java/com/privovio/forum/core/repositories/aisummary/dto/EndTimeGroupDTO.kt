package com.privovio.forum.core.repositories.aisummary.dto

/**
 * 結束時間群組資料
 */
data class EndTimeGroupDTO(
    val endTime: Long,
    val summaries: List<SummaryDTO>,
    val sourceCount: Int
) {
    /**
     * 摘要內容資料
     */
    data class SummaryDTO(
        val articleIds: List<Long>,
        val description: String,
        val endTime: Long,
        val startTime: Long,
        val title: String,
        val sentiment: Int
    )
}
