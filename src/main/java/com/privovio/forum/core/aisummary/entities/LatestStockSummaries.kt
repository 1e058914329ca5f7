/*
 * Holds the list of latest summary entries, one entry for each stock.
 */
package com.privovio.forum.core.aisummary.entities

interface LatestStockSummaries {
    fun summaries(): List<LatestSummary>
}
