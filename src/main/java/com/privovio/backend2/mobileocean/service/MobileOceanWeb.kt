package com.privovio.backend2.mobileocean.service

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.mobileocean.service.api.createarticle.requestbody.ArticleAppendClubParam
import com.privovio.backend2.mobileocean.service.api.createarticle.requestbody.ArticleAppendParam
import com.privovio.backend2.mobileocean.service.api.createarticle.responsebody.CreateArticleResponse
import com.privovio.backend2.mobileocean.service.api.likearticle.LikeArticleResponse
import com.privovio.backend2.mobileocean.service.api.replyarticle.ReplyArticleResponse
import java.io.File
import com.privovio.backend2.mobileocean.service.api.getpopularstocks.requestbody.GetPopularStocksParam
import com.privovio.backend2.mobileocean.service.api.getpopularstocks.responsebody.PopularStockCollection

/**
 * The mobile forum service. A failed request, an error status or an empty body comes back as a
 * failed Result.
 */
interface MobileOceanWeb {

    val manager: GlobalBackend2Manager

    suspend fun getPopularStocks(param: GetPopularStocksParam): Result<PopularStockCollection>

    /** Likes article [id]. */
    suspend fun likeArticle(id: Long): Result<LikeArticleResponse>

    /** Replies to article [commentReplyId] with [articleBody] and an optional [image]. */
    suspend fun replyArticle(
        userToken: String,
        commentReplyId: Long,
        articleBody: String,
        isOfficial: Boolean,
        image: File?
    ): Result<ReplyArticleResponse>

    /** Posts a new article (into [articleChannelId], or the club of [appendClubParam]). */
    suspend fun createArticle(
        article: String,
        articleChannelId: Long?,
        appendClubParam: ArticleAppendClubParam?,
        appendArticleParam: ArticleAppendParam?
    ): Result<CreateArticleResponse>
}
