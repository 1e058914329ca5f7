/*
 * Wraps a latest-summaries response in nested adapters: the outer class wraps each list entry, and
 * each entry wraps its optional summary, with fields read from the response when asked.
 */
package com.privovio.forum.core.repositories.aisummary.dto

import com.privovio.backend2.forumocean.service.api.variable.response.aisummary.GetLatestSummariesResponse

/**
 * 後端最新股票摘要資料
 */
internal class BackendLatestStockSummariesDTO(
    private val response: GetLatestSummariesResponse
) : LatestStockSummariesDTO {
    
    /**
     * Creates fresh wrappers on every call; a null list gives an empty result.
     */
    override fun summaries(): List<LatestSummaryDTO> =
        (response.summaries ?: emptyList()).map { latestSummary ->
            BackendLatestSummaryDTO(latestSummary)
        }
    
    private class BackendLatestSummaryDTO(
        private val latestSummary: GetLatestSummariesResponse.LatestSummary
    ) : LatestSummaryDTO {
        
        override fun stockId(): String = latestSummary.stockId ?: ""
        
        /**
         * Stays null when the entry has no summary, unlike stockId, which falls back to an empty
         * string.
         */
        override fun summary(): LatestSummaryDTO.SummaryDTO? =
            latestSummary.summary?.let { BackendSummaryDTO(it) }
        
        private class BackendSummaryDTO(
            private val summary: GetLatestSummariesResponse.LatestSummary.Summary
        ) : LatestSummaryDTO.SummaryDTO {
            
            /**
             * Passes the title through unchanged, including null.
             */
            override fun title(): String? = summary.title
        }
    }
}
