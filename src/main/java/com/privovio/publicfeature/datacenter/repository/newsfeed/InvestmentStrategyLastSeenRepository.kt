/*
 * Declares per-page storage of the last article id that was seen and reported as read, keyed by
 * page name.
 */
package com.privovio.publicfeature.datacenter.repository.newsfeed

/**
 * [InvestmentStrategyViewModel]
 * 紀錄各分頁最後看到且上報過已讀的Article Id
 */
interface InvestmentStrategyLastSeenRepository {

    suspend fun getLastSeenArticleId(pageName: String): String?

    suspend fun setLastSeenArticleId(pageName: String, articleId: String)
}
