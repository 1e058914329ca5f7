package com.privovio.publicfeature.domain.usecase.search

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.search.SearchCommodityRepository
import com.privovio.publicfeature.domain.usecase.search.data.SearchCommodity
import kotlinx.coroutines.withContext

class GetSearchHistoryUseCase(
    private val searchCommodityRepository: SearchCommodityRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    data class Response(
        val searchCommodities: List<SearchCommodity>
    )

    suspend operator fun invoke(): Result<Response> = withContext(dispatcherProvider.compute()) {
        kotlin.runCatching {
            // getOrThrow turns a failed repository Result into an exception so runCatching returns
            // it as this call's failure; an empty history gives a Response with an empty list.
            val searchHistory = searchCommodityRepository.getSearchHistory().getOrThrow()
            val searchCommodities =
                searchHistory.map { with(SearchCommodity) { it.toDomainSearchCommodity() } }
            Response(searchCommodities = searchCommodities)
        }
    }
}
