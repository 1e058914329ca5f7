/*
 * Adapts a LatestStockSummariesDTO to LatestStockSummaries through two private nested wrappers,
 * one for each stock entry and one for its optional summary. Every accessor maps again on each
 * call and keeps the DTO's order.
 */
package com.privovio.forum.core.aisummary.entities

import com.privovio.forum.core.repositories.aisummary.dto.LatestStockSummariesDTO
import com.privovio.forum.core.repositories.aisummary.dto.LatestSummaryDTO

internal class DTOLatestStockSummaries(
    private val dto: LatestStockSummariesDTO
) : LatestStockSummaries {
    override fun summaries(): List<LatestSummary> {
        return dto.summaries().map { DTOLatestSummary(it) }
    }

    private class DTOLatestSummary(private val dto: LatestSummaryDTO) : LatestSummary {
        override fun stockId(): String {
            return dto.stockId()
        }

        /**
         * Returns null when the DTO carries no summary, so callers must handle a stock that has
         * none.
         */
        override fun summary(): LatestSummary.Summary? {
            return dto.summary()?.let { DTOSummary(it) }
        }

        private class DTOSummary(private val dto: LatestSummaryDTO.SummaryDTO) : LatestSummary.Summary {
            override fun title(): String {
                // A null title from the DTO becomes an empty string, so title() never returns
                // null.
                return dto.title().orEmpty()
            }
        }
    }
}
