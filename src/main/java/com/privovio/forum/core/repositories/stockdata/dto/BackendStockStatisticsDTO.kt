/*
 * Wraps a stock statistics response as a StockStatisticsDTO, and builds a fresh list of item
 * wrappers on each items() call.
 */
package com.privovio.forum.core.repositories.stockdata.dto

import com.privovio.backend2.forumocean.service.api.variable.response.stockstatistics.StockStatisticsItem
import com.privovio.backend2.forumocean.service.api.variable.response.stockstatistics.StockStatisticsResponse

class BackendStockStatisticsDTO(
    private val response: StockStatisticsResponse
) : StockStatisticsDTO {

    private class BackendStockStatisticItemDTO(
        private val item: StockStatisticsItem
    ) : StockStatisticItemDTO {
        override fun stockId(): String = item.stockId ?: ""

        override fun watchCount(): Long = item.watchCount ?: 0
    }

    /**
     * A null statistics list yields an empty list; within each item, a null stockId becomes an
     * empty string and a null watchCount becomes 0.
     */
    override fun items(): List<StockStatisticItemDTO> =
        response.statistics.orEmpty().map { BackendStockStatisticItemDTO(it) }
}
