package com.privovio.backend2.mobileocean.service

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.asRequestBody

import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.mobileocean.service.api.getpopularstocks.requestbody.GetPopularStocksParam
import com.privovio.backend2.mobileocean.service.api.getpopularstocks.responsebody.PopularStockCollection
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.google.gson.Gson
import kotlinx.coroutines.withContext

/**
 * Calls MobileService at the domain the manager's mobile ocean setting gives, with the manager's
 * access token as bearer.
 */
internal class MobileOceanWebImpl(
    override val manager: GlobalBackend2Manager,
    private val gson: Gson,
    private val service: MobileOceanService,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : MobileOceanWeb {

    override suspend fun getPopularStocks(param: GetPopularStocksParam): Result<PopularStockCollection> =
        withContext(dispatcherProvider.io()) {
            runCatching {
                service.getPopularStocks(
                    url = "${manager.mobileOceanSettingAdapter.getDomain()}MobileService/ashx/GetPopularStocks",
                    authorization = manager.accessToken.createAuthorizationBearer(),
                    body = param
                ).checkResponseBody(gson)
            }
        }

    private suspend fun <T> postArticle(action: String, parts: Map<String, String>, image: java.io.File?, type: Class<T>): Result<T> =
        withContext(dispatcherProvider.io()) {
            runCatching {
                val body = okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM).apply {
                    parts.forEach { (key, value) -> addFormDataPart(key, value) }
                    image?.let {
                        addFormDataPart("Image", it.name, it.asRequestBody("image/jpeg".toMediaType()))
                    }
                }.build()
                val reply = service.postArticle(
                    url = "${manager.mobileOceanSettingAdapter.getDomain()}MobileService/ashx/$action",
                    authorization = manager.accessToken.createAuthorizationBearer(),
                    body = body
                ).checkResponseBody(gson)
                gson.fromJson(reply.charStream(), type)
            }
        }

    override suspend fun likeArticle(id: Long): Result<com.privovio.backend2.mobileocean.service.api.likearticle.LikeArticleResponse> =
        postArticle("LikeArticle", mapOf("ArticleId" to "$id"), null, com.privovio.backend2.mobileocean.service.api.likearticle.LikeArticleResponse::class.java)

    override suspend fun replyArticle(
        userToken: String,
        commentReplyId: Long,
        articleBody: String,
        isOfficial: Boolean,
        image: java.io.File?
    ): Result<com.privovio.backend2.mobileocean.service.api.replyarticle.ReplyArticleResponse> = postArticle(
        "ReplyArticle",
        mapOf("CommentReplyId" to "$commentReplyId", "ArticleBody" to articleBody, "IsOfficial" to "$isOfficial"),
        image,
        com.privovio.backend2.mobileocean.service.api.replyarticle.ReplyArticleResponse::class.java
    )

    override suspend fun createArticle(
        article: String,
        articleChannelId: Long?,
        appendClubParam: com.privovio.backend2.mobileocean.service.api.createarticle.requestbody.ArticleAppendClubParam?,
        appendArticleParam: com.privovio.backend2.mobileocean.service.api.createarticle.requestbody.ArticleAppendParam?
    ): Result<com.privovio.backend2.mobileocean.service.api.createarticle.responsebody.CreateArticleResponse> {
        val parts = buildMap {
            put("Article", article)
            (articleChannelId ?: appendClubParam?.takeIf { it.isToClubPost }?.articleChannelId)?.let { put("ArticleChannelId", "$it") }
            appendArticleParam?.boards?.let { put("Boards", it.joinToString(",")) }
            appendArticleParam?.stockTagList?.let { tags ->
                put("StockTags", tags.joinToString(",") { "${it.stockId}:${it.type.value}" })
            }
        }
        return postArticle(
            "CreateArticle",
            parts,
            appendArticleParam?.images?.firstOrNull(),
            com.privovio.backend2.mobileocean.service.api.createarticle.responsebody.CreateArticleResponse::class.java
        )
    }
}
