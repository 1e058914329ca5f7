/*
 * Searches stocks by keyword and market types on the provider's compute dispatcher. It turns the
 * domain request into a repository request, calls the repository, and maps each returned item back
 * into a domain Stock. Any exception, including a repository failure, becomes a failed Result.
 */
package com.privovio.publicfeature.domain.usecase.stock

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.stock.search.SearchStockRepository
import com.privovio.publicfeature.datacenter.repository.stock.search.data.RepoSearchStockReq
import com.privovio.publicfeature.domain.model.commodity.markettype.CommodityMarketType
import kotlinx.coroutines.withContext

class SearchStockUseCase(
    private val searchStockRepository: SearchStockRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    suspend operator fun invoke(
        request: Request
    ): Result<Response> {
        // Runs on the compute dispatcher instead of the caller's context.
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                val repoSearchStockReq = RepoSearchStockReq(
                    keyword = request.keyword,
                    marketTypeList = request.marketTypeList.map { with(CommodityMarketType) { it.toRepoType() } }
                )
                val repoSearchStockRes = searchStockRepository.search(
                    request = repoSearchStockReq
                ).getOrThrow()
                Response(
                    stocks = repoSearchStockRes.map {
                        Stock(
                            id = it.id,
                            name = it.name,
                            marketType = with(CommodityMarketType) { it.marketType.toDomainType() }
                        )
                    }
                )
            }
        }
    }

    data class Request(
        val keyword: String,
        val marketTypeList: List<CommodityMarketType>
    )

    data class Response(
        val stocks: List<Stock>
    )

    data class Stock(
        val id: String,
        val name: String,
        val marketType: CommodityMarketType
    )
}
