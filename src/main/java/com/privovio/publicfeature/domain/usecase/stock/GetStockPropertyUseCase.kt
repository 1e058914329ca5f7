/*
 * Looks up one stock's static name and category by merging two repository lists, and falls back to
 * a caller-supplied default when the id is absent. invoke calls getAllStocks on the compute
 * dispatcher, which converts both sources to StockProperty, concatenates them and sorts them by
 * id; invoke then indexes the result by id. A failure from either repository is rethrown by
 * getOrThrow and returned as Result.failure. No state is kept between calls, so every invoke
 * queries both repositories again.
 */
package com.privovio.publicfeature.domain.usecase.stock

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.dtno.dtno29174901.Dtno29174901Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno95723283.Dtno95723283Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno95723283.data.RepoStockCategory
import com.privovio.publicfeature.domain.usecase.stock.data.StockCategory
import com.privovio.publicfeature.domain.usecase.stock.data.StockProperty
import kotlinx.coroutines.withContext

/**
 * 取得股票相關屬性
 *
 * @property dtno95723283Repository 取得股票資訊 (dtno 95723283)
 * @property dtno29174901Repository 取得股票基本資訊 (dtno 29174901)
 * @property dispatcherProvider Coroutine dispatcher thread, default DefaultDispatcherProvider
 */
class GetStockPropertyUseCase(
    private val dtno95723283Repository: Dtno95723283Repository,
    private val dtno29174901Repository: Dtno29174901Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * 取得股票相關屬性
     *
     * @param request 相關資料
     * @return [Response] 成功時回傳靜態相關屬性；反之，Result.failure
     */
    suspend operator fun invoke(
        request: Request
    ): Result<Response> = withContext(dispatcherProvider.compute()) {
        runCatching {
            val allStocks = getAllStocks().getOrThrow()
            // associateBy keeps the last entry for a repeated id; because sortedBy is stable, an
            // id present in both sources resolves to the dtno29174901 entry.
            val allStockMaps = allStocks.associateBy {
                it.id
            }
            // A missing id is not an error: stockId "9999" with no match yields
            // StockProperty("9999", defaultName, Stock).
            val stockProperty: StockProperty = allStockMaps[request.stockId]
                ?: StockProperty(
                    id = request.stockId,
                    name = request.defaultName,
                    category = StockCategory.Stock
                )
            Response(stockProperty)
        }
    }

    /**
     * 取得全部股票資訊
     */
    suspend fun getAllStocks(): Result<List<StockProperty>> = withContext(dispatcherProvider.compute()) {
        runCatching {
            // 沒有 id 的資料略過
            val dtno95723283List = dtno95723283Repository.getData().getOrThrow().mapNotNull {
                // A null name becomes an empty string rather than dropping the row.
                val id = it.id ?: return@mapNotNull null
                StockProperty(
                    id = id,
                    name = it.name.orEmpty(),
                    category = mapToUseCaseCategory(it.category)
                )
            }
            // Every entry from this source is classed as Stock, with id and name taken unchanged.
            val dtno29174901List = dtno29174901Repository.getDtnoData().getOrThrow().map {
                StockProperty(
                    id = it.id.orEmpty(),
                    name = it.name.orEmpty(),
                    category = StockCategory.Stock
                )
            }
            // Ids are compared as strings, so "10" sorts before "9".
            val allStocks = (dtno95723283List + dtno29174901List).sortedBy {
                it.id
            }
            allStocks
        }
    }

    /**
     * The when has no else branch, so adding a RepoStockCategory value will not compile until it
     * is mapped here; StockTIB is folded into Stock.
     */
    private fun mapToUseCaseCategory(category: RepoStockCategory): StockCategory {
        return when (category) {
            RepoStockCategory.ETF -> StockCategory.ETF
            RepoStockCategory.ETN -> StockCategory.ETN
            RepoStockCategory.Stock -> StockCategory.Stock
            RepoStockCategory.StockOTC -> StockCategory.StockOTC
            RepoStockCategory.StockTIB -> StockCategory.Stock
        }
    }

    /**
     * 預期輸入資料
     *
     * @property stockId 股票 id
     * @property defaultName 預設名稱，當查不到股票時會直接使用預設名稱
     */
    data class Request(val stockId: String, val defaultName: String)

    /**
     * 預期輸出資料
     * @property stockProperty [StockProperty] 股票靜態資訊相關資料
     */
    data class Response(val stockProperty: StockProperty)
}
