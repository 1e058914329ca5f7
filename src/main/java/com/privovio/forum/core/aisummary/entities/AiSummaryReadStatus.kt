/*
 * Read-only view of whether an AI summary has been marked read.
 */
package com.privovio.forum.core.aisummary.entities

interface AiSummaryReadStatus {
    fun isRead(): Boolean
}
