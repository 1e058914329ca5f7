/*
 * Read-only view of whether AI summaries are switched on for one stock.
 */
package com.privovio.forum.core.aisummary.entities

interface AiSummaryEnableStatus {
    fun stockId(): String

    fun isEnabled(): Boolean
}
