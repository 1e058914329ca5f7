package com.privovio.publicfeature.datacenter.repository.newsfeed

import kotlinx.coroutines.flow.Flow

/**
 * Article 已讀Repository
 */
interface InvestmentStrategyReadStatusRepository {
    /**
     * 上報已讀
     */
    suspend fun markAsRead(articleId: String)

    /**
     * 訂閱某個Article的已讀狀態
     */
    fun subscribeReadStatus(articleId:String): Flow<Boolean>

    /**
     * 批次詢問Article是否已讀
     */
    suspend fun getReadArticleIds(articleIds: List<String>): Set<String>

    /**
     * 詢問Article是否已讀
     */
    suspend fun isRead(articleId: String): Boolean
}
