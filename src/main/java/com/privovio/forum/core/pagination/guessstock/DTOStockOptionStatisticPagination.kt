/*
 * Wraps a pagination of stock option statistic DTOs so that each page comes back as
 * DTOStockOptionStatistic entities, with failures from the wrapped pagination passed through
 * unchanged.
 */
package com.privovio.forum.core.pagination.guessstock

import com.privovio.forum.core.guessstock.entities.DTOStockOptionStatistic
import com.privovio.forum.core.guessstock.entities.StockOptionStatistic
import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.repositories.guessstock.dto.StockOptionStatisticDTO

internal class DTOStockOptionStatisticPagination(
    private val original: Pagination<StockOptionStatisticDTO>
) : Pagination<StockOptionStatistic>, Pagination.HasNextPage {
    override suspend fun next(): Result<List<StockOptionStatistic>> {
        return original.next().map { dtoList ->
            dtoList.map(::DTOStockOptionStatistic)
        }
    }

    override fun hasNext(): Boolean {
        // When the wrapped pagination cannot report whether more pages exist, this answers true so
        // callers keep requesting pages.
        return (original as? Pagination.HasNextPage)?.hasNext() ?: true
    }
}
