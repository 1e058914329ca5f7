/*
 * Contract for the mobile community: liking an article, replying with at most one image, creating
 * an article with an optional channel, club parameters and extra parameters, and reading popular
 * stocks. Each URL defaults to the mobile ocean domain, fetched through getDomain whenever a call
 * leaves domain out. The nullable createArticle arguments and the reply image may be null.
 */
package com.privovio.backend2.mobileocean.service

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.mobileocean.service.api.createarticle.requestbody.ArticleAppendClubParam
import com.privovio.backend2.mobileocean.service.api.createarticle.requestbody.ArticleAppendParam
import com.privovio.backend2.mobileocean.service.api.createarticle.responsebody.CreateArticleResponse
import com.privovio.backend2.mobileocean.service.api.getpopularstocks.requestbody.GetPopularStocksParam
import com.privovio.backend2.mobileocean.service.api.getpopularstocks.responsebody.PopularStockCollection
import com.privovio.backend2.mobileocean.service.api.likearticle.LikeArticleResponse
import com.privovio.backend2.mobileocean.service.api.replyarticle.ReplyArticleResponse
import java.io.File

/**
 * 行動版社群: 發文、回文、按讚與熱門股
 */
interface MobileOceanWeb {

    /**
     * Provides the mobileOceanSettingAdapter whose getDomain result fills every default domain.
     */
    val manager: GlobalBackend2Manager

    /**
     * 對文章按讚
     */
    suspend fun likeArticle(
        id: Long,
        domain: String = manager.mobileOceanSettingAdapter.getDomain(),
        url: String = domain + "MobileOceanService/Article/Like"
    ): Result<LikeArticleResponse>

    /**
     * 回覆文章 [commentReplyId], 可附一張圖
     */
    suspend fun replyArticle(
        userToken: String,
        commentReplyId: Long,
        articleBody: String,
        isOfficial: Boolean,
        image: File?,
        domain: String = manager.mobileOceanSettingAdapter.getDomain(),
        url: String = domain + "MobileOceanService/Article/Reply"
    ): Result<ReplyArticleResponse>

    /**
     * 發文
     */
    suspend fun createArticle(
        article: String,
        articleChannelId: Long?,
        appendClubParam: ArticleAppendClubParam?,
        appendArticleParam: ArticleAppendParam?,
        domain: String = manager.mobileOceanSettingAdapter.getDomain(),
        url: String = domain + "MobileOceanService/Article"
    ): Result<CreateArticleResponse>

    /**
     * 熱門股
     */
    suspend fun getPopularStocks(
        param: GetPopularStocksParam,
        domain: String = manager.mobileOceanSettingAdapter.getDomain(),
        url: String = domain + "MobileOceanService/PopularStocks"
    ): Result<PopularStockCollection>
}
