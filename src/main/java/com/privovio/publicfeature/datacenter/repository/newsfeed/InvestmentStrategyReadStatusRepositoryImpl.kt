/*
 * Keeps the set of read investment-strategy article ids in a StateFlow that is filled from
 * preferences once, at construction. Reads and subscriptions use only the in-memory set. Marking
 * an article read replaces the set in the flow and writes the same set back to preferences.
 */
package com.privovio.publicfeature.datacenter.repository.newsfeed

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.sharedpreferences.insecurity.InsecuritySharedPreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * 投資策略已讀狀態 倉庫實作
 *
 * 以記憶體 StateFlow 為主要來源，SharedPreferences 作為持久化後端。
 */
class InvestmentStrategyReadStatusRepositoryImpl(
    private val insecuritySharedPreferences: InsecuritySharedPreferences,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : InvestmentStrategyReadStatusRepository {

    /**
     * Read from preferences only here, so later changes made to that preference elsewhere do not
     * reach this flow.
     */
    private val _readArticleIdsFlow = MutableStateFlow(
        insecuritySharedPreferences.investmentStrategyReadArticleIds
    )

    override fun subscribeReadStatus(articleId: String): Flow<Boolean> {
        // Emits again whenever the set changes, so the same boolean can repeat when a different
        // article is marked read.
        return _readArticleIdsFlow.map { ids -> ids.contains(articleId) }
    }

    override suspend fun isRead(articleId: String): Boolean {
        return withContext(dispatcherProvider.io()) {
            _readArticleIdsFlow.value.contains(articleId)
        }
    }

    override suspend fun markAsRead(articleId: String) {
        withContext(dispatcherProvider.io()) {
            // The lock keeps the read-add-write atomic, so two concurrent marks cannot drop each
            // other's id.
            synchronized(this@InvestmentStrategyReadStatusRepositoryImpl) {
                val newSet = _readArticleIdsFlow.value + articleId
                _readArticleIdsFlow.value = newSet
                insecuritySharedPreferences.investmentStrategyReadArticleIds = newSet
            }
        }
    }

    override suspend fun getReadArticleIds(articleIds: List<String>): Set<String> {
        return withContext(dispatcherProvider.io()) {
            // Returns only the given ids that are read, e.g. given [a, b] with {b, c} read, the
            // result is {b}.
            _readArticleIdsFlow.value.intersect(articleIds.toSet())
        }
    }
}
