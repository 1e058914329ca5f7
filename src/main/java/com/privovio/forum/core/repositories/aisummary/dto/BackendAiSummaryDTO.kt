/*
 * Adapts a backend AI summary response to AiSummaryDTO, reading from the wrapped response on each
 * call rather than keeping copies.
 */
package com.privovio.forum.core.repositories.aisummary.dto

import com.privovio.backend2.forumocean.service.api.variable.response.aisummary.AiSummaryResponse

/**
 * 後端 AI 摘要資料
 */
internal class BackendAiSummaryDTO(
    private val aiSummaryResponse: AiSummaryResponse
) : AiSummaryDTO {
    
    override fun latestEndTime(): Long = aiSummaryResponse.latestEndTime
    
    /**
     * Builds a new list on every call. Null group, summary or article id lists become empty,
     * missing numbers become 0 and missing text an empty string, so a group holding only endTime 5
     * maps to EndTimeGroupDTO(5, [], 0).
     */
    override fun endTimeGroups(): List<EndTimeGroupDTO> =
        aiSummaryResponse.endTimeGroups?.map { group ->
            EndTimeGroupDTO(
                endTime = group.endTime ?: 0L,
                summaries = group.summaries?.map { summary ->
                    EndTimeGroupDTO.SummaryDTO(
                        articleIds = summary.articleIds ?: emptyList(),
                        description = summary.description ?: "",
                        endTime = summary.endTime ?: 0L,
                        startTime = summary.startTime ?: 0L,
                        title = summary.title ?: "",
                        sentiment = summary.sentiment ?: 0
                    )
                } ?: emptyList(),
                sourceCount = group.sourceCount ?: 0
            )
        } ?: emptyList()
}
