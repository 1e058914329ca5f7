package com.privovio.cunstomgroup.model.search

import com.privovio.cunstomgroup.model.setting.Language
import com.privovio.cunstomgroup.model.setting.MarketType

/**
 * Finds stocks by key or name in the given markets.
 */
interface ISearchApi {
    suspend fun search(queryKey: String, language: Language, marketTypes: List<MarketType>): Result<List<SearchResultEntry>>
}
