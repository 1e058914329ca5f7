/*
 * Implements the stock tag search by calling the backend custom group service on the IO dispatcher
 * and converting between the forum's types and the backend's. searchStockTags maps the requested
 * languages and markets into backend values, then turns each returned stock into a ForumStockTag.
 * The conversion helpers are private and keep no state, so the class holds only its two
 * constructor dependencies. The dispatcher provider defaults to DefaultDispatcherProvider and can
 * be replaced by passing another.
 */
package com.privovio.publicfeature.datacenter.repository.club.stocktag

import com.privovio.backend2.base.model.request.Language as CustomGroup2Language
import com.privovio.backend2.customgroup2.service.CustomGroup2Web
import com.privovio.backend2.customgroup2.service.api.data.MarketTypeV2
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.club.stocktag.data.ForumGuessState
import com.privovio.publicfeature.datacenter.repository.club.stocktag.data.ForumMarketType
import com.privovio.publicfeature.datacenter.repository.club.stocktag.data.ForumStockTag
import com.privovio.publicfeature.datacenter.repository.club.stocktag.data.Language
import kotlinx.coroutines.withContext

class ForumStockTagRepositoryImpl(
    private val customGroup2Web: CustomGroup2Web,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : ForumStockTagRepository {

    /**
     * The whole call runs on dispatcherProvider.io(). A failed Result from the backend is returned
     * unchanged, since map only transforms a success.
     */
    override suspend fun searchStockTags(
        keyword: String,
        languages: List<Language>,
        markets: List<ForumMarketType>
    ): Result<List<ForumStockTag>> = withContext(dispatcherProvider.io()) {
        customGroup2Web.searchStocksByMarketTypesV2(
            keyword = keyword,
            languages = transferLanguages(languages),
            marketTypes = markets.toMarketTypeV2()
        ).map { stocks ->
            stocks.mapNotNull { stock ->
                val id = stock.id ?: return@mapNotNull null
                // Stocks missing an id or name, or whose market has no forum equivalent, are
                // dropped instead of failing the search. For example, three stocks where one has a
                // null name give two tags.
                val name = stock.name ?: return@mapNotNull null
                val market = stock.marketType.toForumMarket() ?: return@mapNotNull null
                // Each new tag starts with ForumGuessState.NONE.
                ForumStockTag(id, name, ForumGuessState.NONE, market)
            }
        }
    }

    private fun List<ForumMarketType>.toMarketTypeV2(): List<MarketTypeV2> {
        return buildList {
            this@toMarketTypeV2.forEach { type ->
                when (type) {
                    is ForumMarketType.Tse.Stock -> {
                        add(MarketTypeV2.Tse.Stock)
                    }
                    is ForumMarketType.Tse.Index -> {
                        add(MarketTypeV2.Tse.Index)
                    }
                    is ForumMarketType.Otc.Stock -> {
                        add(MarketTypeV2.Otc.Stock)
                    }
                    // One forum UsaStock expands into every entry of MarketTypeV2.UsaStock.all, so
                    // the backend list can be longer than the input.
                    ForumMarketType.UsaStock -> {
                        addAll(MarketTypeV2.UsaStock.all)
                    }
                }
            }
        }
    }

    /**
     * This reverses toMarketTypeV2: any MarketTypeV2.UsaStock value collapses back to UsaStock,
     * while null or any other backend type gives null.
     */
    private fun MarketTypeV2?.toForumMarket(): ForumMarketType? {
        return when (this) {
            is MarketTypeV2.Tse.Stock -> {
                ForumMarketType.Tse.Stock
            }
            is MarketTypeV2.Tse.Index -> {
                ForumMarketType.Tse.Index
            }
            is MarketTypeV2.Otc.Stock -> {
                ForumMarketType.Otc.Stock
            }
            is MarketTypeV2.UsaStock -> {
                ForumMarketType.UsaStock
            }
            else -> null
        }
    }

    /**
     * Each language maps to one backend locale in the same order, and duplicates in the input stay
     * duplicated.
     */
    private fun transferLanguages(languages: List<Language>): List<CustomGroup2Language> {
        return languages.map { language ->
            when (language) {
                Language.TW -> {
                    CustomGroup2Language.zhTw()
                }
                Language.EN_US -> {
                    CustomGroup2Language.enUs()
                }
            }
        }
    }
}
