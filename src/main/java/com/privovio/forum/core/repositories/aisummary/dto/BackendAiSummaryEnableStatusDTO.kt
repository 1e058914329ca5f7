/*
 * Adapts an AI summary enable-status response to AiSummaryEnableStatusDTO, giving defaults where
 * fields are missing.
 */
package com.privovio.forum.core.repositories.aisummary.dto

import com.privovio.backend2.forumocean.service.api.variable.response.aisummary.AiSummaryEnableStatusResponse

/**
 * 後端 AI 摘要啟用狀態資料
 */
internal class BackendAiSummaryEnableStatusDTO(
    private val aiSummaryEnableStatusResponse: AiSummaryEnableStatusResponse
) : AiSummaryEnableStatusDTO {
    
    override fun stockId(): String = aiSummaryEnableStatusResponse.stockId ?: ""
    
    /**
     * Only an explicit true counts as enabled; null and false both give false.
     */
    override val isEnabled: Boolean
        get() = aiSummaryEnableStatusResponse.isEnabled == true
}
