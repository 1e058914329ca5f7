/*
 * Read-only view of AI summaries grouped by end time, with the latest end time.
 */
package com.privovio.forum.core.aisummary.entities

interface AiSummary {
    fun endTimeGroups(): List<EndTimeGroup>

    fun latestEndTime(): Long
}
