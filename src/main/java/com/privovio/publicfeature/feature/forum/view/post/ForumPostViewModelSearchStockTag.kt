/*
 * Searches stocks for the post's stock-tag picker and stores the outcome in the view model's UI
 * state. Market indices are kept only when their id is in the allowed list.
 */
package com.privovio.publicfeature.feature.forum.view.post

import com.privovio.publicfeature.domain.model.commodity.markettype.CommodityMarketType
import com.privovio.publicfeature.domain.usecase.stock.SearchStockUseCase
import com.privovio.publicfeature.feature.forum.model.article.StockTag
import com.privovio.publicfeature.feature.forum.view.post.popup.data.ForumPostStockTagSearchResult
import kotlinx.coroutines.flow.update

internal suspend fun ForumPostViewModel.runStockTagSearch(query: String) {
    val request = SearchStockUseCase.Request(query, searchMarketTypeList)
    searchStockUseCase(request)
        .onSuccess { response ->
            // 排除未允許的大盤指數
            val filteredStocks = response.stocks.filter { stock ->
                when (stock.marketType) {
                    is CommodityMarketType.Tse.Index, is CommodityMarketType.Otc.Index ->
                        stock.id in ForumPostViewModel.ALLOWED_INDEX_IDS

                    else -> true
                }
            }
            // An empty list after filtering yields NotFound with the original query rather than an
            // empty Founded. This includes a query that matched only disallowed indices.
            val searchResult = if (filteredStocks.isEmpty()) {
                ForumPostStockTagSearchResult.NotFound(query)
            } else {
                // Only id and name carry over into each tag.
                val stockTags = filteredStocks.map { StockTag(it.id, it.name) }
                ForumPostStockTagSearchResult.Founded(stockTags)
            }

            _uiState.update {
                it.copy(stockTagSearchResult = searchResult)
            }
        }
        .onFailure {
            // A failed search stores the same NotFound result as a search with no matches.
            _uiState.update {
                it.copy(stockTagSearchResult = ForumPostStockTagSearchResult.NotFound(query))
            }
        }
}
