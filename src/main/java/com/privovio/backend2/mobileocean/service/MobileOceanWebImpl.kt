package com.privovio.backend2.mobileocean.service

import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.mobileocean.service.api.createarticle.requestbody.ArticleAppendClubParam
import com.privovio.backend2.mobileocean.service.api.createarticle.requestbody.ArticleAppendParam
import com.privovio.backend2.mobileocean.service.api.createarticle.responsebody.CreateArticleResponse
import com.privovio.backend2.mobileocean.service.api.getpopularstocks.requestbody.GetPopularStocksParam
import com.privovio.backend2.mobileocean.service.api.getpopularstocks.responsebody.PopularStockCollection
import com.privovio.backend2.mobileocean.service.api.likearticle.LikeArticleResponse
import com.privovio.backend2.mobileocean.service.api.replyarticle.ReplyArticleResponse
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.google.gson.Gson
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File

/**
 * Articles and replies go as multipart forms (text fields, the parameters as JSON, images as
 * files) with the member's bearer token; any failure comes back as a failed Result.
 */
internal class MobileOceanWebImpl(
    override val manager: GlobalBackend2Manager,
    private val service: MobileOceanService,
    private val gson: Gson,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) : MobileOceanWeb {

    /**
     * A getter, so each request sends the token current at send time; getPopularStocks does not
     * read it.
     */
    private val bearer: String
        get() = manager.accessToken.createAuthorizationBearer()

    override suspend fun likeArticle(id: Long, domain: String, url: String): Result<LikeArticleResponse> =
        withContext(dispatcher.io()) {
            // The article id is passed as the query parameter; errors from the call or from
            // checkResponseBody come back as a failed Result.
            runCatching { service.likeArticle(url, bearer, id).checkResponseBody(gson) }
        }

    override suspend fun replyArticle(
        userToken: String,
        commentReplyId: Long,
        articleBody: String,
        isOfficial: Boolean,
        image: File?,
        domain: String,
        url: String
    ): Result<ReplyArticleResponse> = withContext(dispatcher.io()) {
        runCatching {
            // All three values are non-null, so all three parts are always sent; the boolean
            // becomes "true" or "false".
            val fields = textFields(
                "CommentReplyId" to commentReplyId.toString(),
                "ArticleBody" to articleBody,
                "IsOfficial" to isOfficial.toString()
            )
            // listOfNotNull turns a null image into an empty list, so the request then has no
            // Image part.
            service.replyArticle(url, bearer, fields, imageParts(listOfNotNull(image))).checkResponseBody(gson)
        }
    }

    override suspend fun createArticle(
        article: String,
        articleChannelId: Long?,
        appendClubParam: ArticleAppendClubParam?,
        appendArticleParam: ArticleAppendParam?,
        domain: String,
        url: String
    ): Result<CreateArticleResponse> = withContext(dispatcher.io()) {
        runCatching {
            // Null arguments drop out of the form: with articleChannelId null and both parameter
            // objects set, the parts are Article, AppendClubParam and AppendArticleParam. The
            // parameter objects are sent as Gson JSON strings.
            val fields = textFields(
                "Article" to article,
                "ArticleChannelId" to articleChannelId?.toString(),
                "AppendClubParam" to appendClubParam?.let { gson.toJson(it) },
                "AppendArticleParam" to appendArticleParam?.let { gson.toJson(it) }
            )
            // Images come from appendArticleParam.images, and a null parameter or list sends no
            // file parts; the same object is also serialized whole into the AppendArticleParam
            // field above.
            service.createArticle(url, bearer, fields, imageParts(appendArticleParam?.images.orEmpty()))
                .checkResponseBody(gson)
        }
    }

    override suspend fun getPopularStocks(
        param: GetPopularStocksParam,
        domain: String,
        url: String
    ): Result<PopularStockCollection> = withContext(dispatcher.io()) {
        // Only count and marketType are taken from param, and no bearer header is sent.
        runCatching { service.getPopularStocks(url, param.count, param.marketType).checkResponseBody(gson) }
    }

    /**
     * mapNotNull skips pairs whose value is null, so ("A" to "x", "B" to null) yields only A. If a
     * name repeats, toMap keeps the last value.
     */
    private fun textFields(vararg fields: Pair<String, String?>): Map<String, RequestBody> =
        fields.mapNotNull { (name, value) -> value?.let { name to it.toRequestBody(TEXT) } }.toMap()

    private fun imageParts(images: List<File>): List<MultipartBody.Part> = images.map {
        MultipartBody.Part.createFormData("Image", it.name, it.asRequestBody(IMAGE))
    }

    /**
     * Media types are parsed once and shared by every multipart request.
     */
    private companion object {
        val TEXT = "text/plain".toMediaType()
        val IMAGE = "image/*".toMediaType()
    }
}
