/*
 * Searches stocks and keeps a per-member search history. It reads the language, markets and member
 * guid from the provider at each call instead of storing them. getInstance keeps one module and
 * replaces it when a different provider is passed.
 */
package com.privovio.cunstomgroup.model.search

import com.privovio.cunstomgroup.model.search.room.HistoryEntry
import kotlinx.coroutines.flow.Flow

/**
 * The stock search of the custom group pages: searches in the setting's language and markets, and
 * keeps the member's history of chosen stocks.
 */
class SearchModule private constructor(private val provider: ISearchProvider) {

    private val setting get() = provider.customGroupSetting

    private val marketTypeValues: List<Int>
        get() = setting.marketTypes.map { it.value }

    /**
     * Each access builds a new flow for the member signed in at that moment, and that flow stays
     * tied to that member's guid.
     */
    val historyFlow: Flow<List<HistoryEntry>>
        get() = provider.searchDao.observeAllHistory(provider.getMemberGuid(), setting.language.name, marketTypeValues)

    suspend fun search(queryKey: String): Result<List<SearchResultEntry>> =
        provider.searchApi.search(queryKey, setting.language, setting.marketTypes)

    /**
     * Stores the language and market passed in, not the setting's, so an entry outside the current
     * setting may not show in historyFlow.
     */
    suspend fun addHistory(
        commKey: String,
        stockName: String,
        language: com.privovio.cunstomgroup.model.setting.Language,
        marketType: com.privovio.cunstomgroup.model.setting.MarketType
    ) {
        provider.searchDao.insertHistory(
            arrayOf(
                HistoryEntry(
                    commKey = commKey,
                    stockName = stockName,
                    language = language.name,
                    marketType = marketType.value,
                    guid = provider.getMemberGuid(),
                    time = System.currentTimeMillis()
                )
            )
        )
    }

    /**
     * Removes only the current member's history in the setting's language and markets.
     */
    suspend fun clearHistory() {
        provider.searchDao.nukeHistory(provider.getMemberGuid(), setting.language.name, marketTypeValues)
    }

    /** A search that failed, and why. */
    data class Error(val throwable: Throwable, val code: ErrorCode)

    enum class ErrorCode {
        NETWORK,
        SERVER,
        AUTHTOKEN_INVAILED
    }

    companion object {
        @Volatile
        private var instance: SearchModule? = null

        /** One module per provider: a new provider replaces the module. */
        fun getInstance(provider: ISearchProvider): SearchModule =
            instance?.takeIf { it.provider === provider } ?: synchronized(this) {
                // The check is repeated under the lock so two threads with the same provider build
                // only one module; a different provider replaces the shared instance.
                instance?.takeIf { it.provider === provider } ?: SearchModule(provider).also { instance = it }
            }
    }
}
