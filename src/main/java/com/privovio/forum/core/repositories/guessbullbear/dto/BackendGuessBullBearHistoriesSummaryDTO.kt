/*
 * Reads the history summary, turning a null correct count into 0 and a null accuracy into an empty
 * string.
 */
package com.privovio.forum.core.repositories.guessbullbear.dto

import com.privovio.backend2.guessbullbear.service.api.GetHistoriesResponseBody

/**
 * 歷史戰績結果摘要
 */
internal class BackendGuessBullBearHistoriesSummaryDTO(
    private val summary: GetHistoriesResponseBody.Summary
) : GuessBullBearHistoriesSummaryDTO {
    override fun totalCorrectCount(): Int {
        return summary.totalCorrectCount ?: 0
    }

    /**
     * The accuracy is passed through as the backend's text and is not parsed.
     */
    override fun accuracy(): String {
        return summary.accuracy ?: ""
    }
}
