package com.privovio.publicfeature.datacenter.repository.forum.news

/**
 * 新聞已讀狀態 Repository
 */
interface ForumNewsReadStatusRepository {

    /**
     * 取得已讀的文章 ID 集合
     * @return Result<Set<Long>> 已讀文章 ID 集合
     */
    suspend fun getReadArticleIds(): Result<Set<Long>>

    /**
     * 將文章標記為已讀
     * @param articleId 文章 ID
     * @return Result<Unit> 操作結果
     */
    suspend fun markAsRead(articleId: Long): Result<Unit>
}
