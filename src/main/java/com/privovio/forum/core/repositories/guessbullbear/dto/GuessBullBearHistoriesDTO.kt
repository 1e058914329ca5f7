/*
 * Declares one page of bet history: a summary, a hasNext flag and the items.
 */
package com.privovio.forum.core.repositories.guessbullbear.dto

/**
 * 投注歷史結果
 */
interface GuessBullBearHistoriesDTO {

    fun summary(): GuessBullBearHistoriesSummaryDTO

    fun hasNext(): Boolean

    fun items(): List<GuessBullBearHistoryItemDTO>

}
