/*
 * Resolves stock ids to names and categories by merging two repository data sets into one
 * id-sorted list and binary-searching it. Each call to getAllStocks loads and converts both
 * sources again on the default dispatcher. Both mapOrDefault overloads call it and fall back to a
 * STOCK property with a caller-supplied name when an id is missing. A failure from either
 * repository makes the whole Result a failure, so no partial list is returned.
 */
package com.privovio.publicfeature.stockproperty.usecase

import com.privovio.publicfeature.datacenter.repository.dtno.dtno29174901.Dtno29174901Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno95723283.Dtno95723283Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno95723283.data.RepoStockCategory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StockPropertyUseCaseImpl(
    private val dtno95723283Repository: Dtno95723283Repository,
    private val dtno29174901Repository: Dtno29174901Repository
) : StockPropertyUseCase {

    override suspend fun mapOrDefault(
        stockIds: List<String>,
        defaultMapper: (stockId: String) -> String
    ): Result<List<StockProperty>> {
        return getAllStocks()
            .mapCatching { stockProperties ->
                stockIds.map { id ->
                    val derivedId = id
                    // Ids are compared as strings, which matches the order getAllStocks sorts by.
                    // A missing id makes binarySearchBy return a negative insertion point, and
                    // getOrNull turns that into null, so the fallback is built. If both sources
                    // hold the same id, there is no guarantee which duplicate is found.
                    return@map stockProperties.getOrNull(stockProperties.binarySearchBy(derivedId) { it.id })
                        ?: StockProperty(
                            id = derivedId,
                            name = defaultMapper(id),
                            category = StockCategory.STOCK
                        )
                }
            }
    }

    override suspend fun mapOrDefault(stockId: String, defaultName: String): Result<StockProperty> {
        return getAllStocks()
            .mapCatching { stockProperties ->
                val derivedId = stockId
                // This is the same lookup as the list overload, except that defaultName is used as
                // given rather than computed from the id.
                return@mapCatching stockProperties.getOrNull(stockProperties.binarySearchBy(derivedId) { it.id })
                    ?: StockProperty(
                        id = derivedId,
                        name = defaultName,
                        category = StockCategory.STOCK
                    )
            }
    }

    override suspend fun getAllStocks(): Result<List<StockProperty>> =
        withContext(Dispatchers.Default) {
            // getOrThrow inside runCatching turns a failed repository Result into this call's
            // failure.
            runCatching {
                // 取得 95723283 的股票資料
                val dtno95723283Properties = dtno95723283Repository.getData()
                    .getOrThrow()
                    .mapNotNull { item ->
                        val id = item.id ?: return@mapNotNull null
                        // Items with no id or no name are dropped instead of being given defaults.
                        val name = item.name ?: return@mapNotNull null
                        val category = when (item.category) {
                            RepoStockCategory.Stock -> StockCategory.STOCK
                            RepoStockCategory.StockOTC -> StockCategory.STOCK_OTC
                            RepoStockCategory.ETF -> StockCategory.ETF
                            RepoStockCategory.ETN -> StockCategory.ETN
                            // StockTIB has no category of its own and is reported as STOCK.
                            RepoStockCategory.StockTIB -> StockCategory.STOCK
                        }
                        StockProperty(
                            id = id,
                            name = name,
                            category = category
                        )
                    }
                // 取得 29174901 的股票資料
                val dtno29174901Properties = dtno29174901Repository.getDtnoData()
                    .getOrThrow()
                    .mapNotNull { item ->
                        StockProperty(
                            id = item.id ?: return@mapNotNull null,
                            name = item.name ?: return@mapNotNull null,
                            category = StockCategory.STOCK
                        )
                    }
                // Sorted by id so that lookups can use binary search
                dtno95723283Properties.plus(dtno29174901Properties)
                    .sortedBy { property -> property.id }
            }
        }
}
