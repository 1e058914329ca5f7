/*
 * Marks a stock's AI summary as read by forwarding to the repository and returning its Result
 * unchanged.
 */
package com.privovio.forum.core.aisummary

import com.privovio.forum.core.repositories.aisummary.AiSummaryRepository

class SetAiSummaryRead(private val aiSummaryRepository: AiSummaryRepository) {
    suspend fun execute(stockId: String): Result<Unit> {
        return aiSummaryRepository.setAiSummaryRead(stockId)
    }
}
