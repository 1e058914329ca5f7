/*
 * Adapts ForumOcean web service results into this package's DTO interfaces. Both methods fold the
 * service Result: a success is wrapped in a backend DTO and a failure is passed on unchanged. The
 * combined Result is then handed to backend2ExceptionParsed.
 */
package com.privovio.forum.core.repositories.stockdata

import com.privovio.backend2.forumocean.service.ForumOceanWeb
import com.privovio.forum.core.repositories.backend2ExceptionParsed
import com.privovio.forum.core.repositories.stockdata.dto.BackendSearchStockResultDTO
import com.privovio.forum.core.repositories.stockdata.dto.BackendStockStatisticsDTO
import com.privovio.forum.core.repositories.stockdata.dto.SearchStockResultDTO
import com.privovio.forum.core.repositories.stockdata.dto.StockStatisticsDTO

class StockDataApiRepository(
    private val service: ForumOceanWeb
) : StockDataRepository {
    override suspend fun getStockStatistics(stockIds: List<String>): Result<StockStatisticsDTO> {
        // An exception thrown while wrapping the response is caught by runCatching, so it reaches
        // the caller as a failed Result and is not thrown.
        return service.getStockStatistics(stockIds)
            .let { result ->
                result.fold(
                    onSuccess = { response ->
                        runCatching {
                            BackendStockStatisticsDTO(response)
                        }
                    },
                    onFailure = {
                        Result.failure(it)
                    }
                )
            }
            .backend2ExceptionParsed()
    }

    override suspend fun searchStocksByAppId(
        keyword: String,
        algorithm: String?
    ): Result<List<SearchStockResultDTO>> {
        // The algorithm value is passed through even when null; the null default comes from the
        // interface declaration.
        return service.searchStocksByAppId(
            keyword = keyword,
            algorithm = algorithm
        ).let { result ->
            result.fold(
                onSuccess = { responseBodies ->
                    runCatching {
                        // Items are wrapped one by one in list order, and a single exception fails
                        // the whole search rather than dropping that item.
                        responseBodies.map { item ->
                            BackendSearchStockResultDTO(item)
                        }
                    }
                },
                onFailure = {
                    Result.failure(it)
                }
            )
        }.backend2ExceptionParsed()
    }
}
