/*
 * Adapts repository DTOs to StockStatistics and StockStatisticItem, with each getter reading
 * straight from the wrapped DTO.
 */
package com.privovio.forum.core.stockdata.entities

import com.privovio.forum.core.repositories.stockdata.dto.StockStatisticItemDTO
import com.privovio.forum.core.repositories.stockdata.dto.StockStatisticsDTO

internal class DTOStockStatistics(
    private val dto: StockStatisticsDTO
) : StockStatistics {

    override fun items(): List<StockStatisticItem> {
        // Maps again on every call, so each call returns new wrapper objects over the DTO's
        // current items.
        return dto.items().map {
            DTOStockStatisticItem(it)
        }
    }

    private class DTOStockStatisticItem(
        private val dto: StockStatisticItemDTO
    ) : StockStatisticItem {

        override fun stockId(): String {
            return dto.stockId()
        }

        override fun watchCount(): Long {
            return dto.watchCount()
        }

    }
}
