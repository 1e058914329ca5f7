/*
 * Adapts an AI summary read-status response to AiSummaryReadStatusDTO, where only an explicit true
 * reads as read and a null flag counts as unread.
 */
package com.privovio.forum.core.repositories.aisummary.dto

import com.privovio.backend2.forumocean.service.api.variable.response.aisummary.AiSummaryReadStatusResponse

/**
 * 後端 AI 摘要已讀狀態資料
 */
internal class BackendAiSummaryReadStatusDTO(
    private val aiSummaryReadStatusResponse: AiSummaryReadStatusResponse
) : AiSummaryReadStatusDTO {
    
    override val isRead: Boolean
        get() = aiSummaryReadStatusResponse.isRead == true
}
