/*
 * Declares how articles and authors are fetched: a paged explore call from an optional cursor,
 * single article and author lookups, and a per-author query for further articles bounded by a time
 * and a fetch size. Every member except getArticleUrl suspends and reports its outcome as a
 * Result.
 */
package com.privovio.publicfeature.datacenter.repository.newsfeed

import com.privovio.publicfeature.datacenter.repository.newsfeed.data.RepoArticle
import com.privovio.publicfeature.datacenter.repository.newsfeed.data.RepoArticleDetail
import com.privovio.publicfeature.datacenter.repository.newsfeed.data.RepoArticleFilter
import com.privovio.publicfeature.datacenter.repository.newsfeed.data.RepoArticlePageInfo
import com.privovio.publicfeature.datacenter.repository.newsfeed.data.RepoAuthorInfo
import com.privovio.publicfeature.datacenter.repository.newsfeed.data.RepoNextArticles

/**
 * 取得文章資訊
 */
interface InvestmentStrategyArticleRepository {

    /**
     * This is the only member that neither suspends nor returns a Result. It takes authorId first,
     * while getArticle takes articleId first, so arguments passed by position must follow each
     * signature.
     */
    fun getArticleUrl(
        authorId: String,
        articleId: String
    ): String

    /**
     * [RepoArticle]
     *  最新未讀Article
     * [RepoArticlePageInfo]
     *  尚有無更多最新Article
     */
    suspend fun exploreArticles(
        filter: RepoArticleFilter,
        startCursor: String?,
        fetchSize: Int
    ): Result<Pair<List<RepoArticle>, RepoArticlePageInfo>>

    /**
     * 取得內容
     */
    suspend fun getArticle(articleId: String, authorId: String): Result<RepoArticleDetail>

    /**
     * 取得作者暱稱
     */
    suspend fun getAuthorNickname(authorId: String): Result<String>

    /**
     * 取得作者詳細資訊
     */
    suspend fun getAuthorInfo(authorId: String): Result<RepoAuthorInfo>

    /**
     * 取得接其他的 Article
     * @param articleId 當前接其他的 Article
     * @param ltTime 比這時間更晚的
     * @param fetchSize 取幾筆
     */
    suspend fun getNextArticlesByAuthor(articleId:String,authorId:String,ltTime:Long,fetchSize:Int): Result<RepoNextArticles>
}
