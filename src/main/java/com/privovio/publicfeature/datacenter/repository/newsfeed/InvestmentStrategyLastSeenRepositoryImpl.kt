/*
 * Keeps the last-seen article id for each page in a map stored in InsecuritySharedPreferences, and
 * reads and writes it on the IO dispatcher. Each write replaces the whole map with a copy that has
 * one entry added.
 */
package com.privovio.publicfeature.datacenter.repository.newsfeed

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.sharedpreferences.insecurity.InsecuritySharedPreferences
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * 設定sharedPreference紀錄已讀ArticleId - map往外丟
 */
class InvestmentStrategyLastSeenRepositoryImpl(
    private val insecuritySharedPreferences: InsecuritySharedPreferences,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : InvestmentStrategyLastSeenRepository {
    /**
     * Serializes the read-modify-write in setLastSeenArticleId within this instance. Without it,
     * two concurrent sets could read the same old map and one entry would be lost.
     */
    private val mutex = Mutex()

    override suspend fun getLastSeenArticleId(pageName: String): String? {
        return withContext(dispatcherProvider.io()) {
            // Returns null when the page has no entry. Reads do not take the mutex.
            insecuritySharedPreferences.investmentStrategyLastSeenArticleIdMap[pageName]
        }
    }

    override suspend fun setLastSeenArticleId(pageName: String, articleId: String) {
        withContext(dispatcherProvider.io()) {
            mutex.withLock {
                // Adding an existing page name overwrites its id, so {a: 1} plus (a to 2) gives
                // {a: 2}.
                insecuritySharedPreferences.investmentStrategyLastSeenArticleIdMap =
                    insecuritySharedPreferences.investmentStrategyLastSeenArticleIdMap + (pageName to articleId)
            }
        }
    }
}
