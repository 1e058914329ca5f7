/*
 * Connects the forum layer to MobileOceanWeb for liking, replying to and creating articles, and
 * passes each Result to a suspend callback instead of returning it. The reply and post paths
 * compress only the first attached image into a temporary file through ImageFileHelper. newPost
 * hands the create result to dealCreateArticleResult, which either builds a local ForumPost or
 * reports failure. Every failure path deletes the temporary image, but a successful post keeps the
 * file and points the first image at it.
 */
package com.privovio.community.source.remote.service.mobile.ocean

import android.content.Context
import android.net.Uri
import com.privovio.backend2.base.model.exception.ServerException
import com.privovio.backend2.mobileocean.service.MobileOceanWeb
import com.privovio.backend2.mobileocean.service.api.createarticle.requestbody.ArticleAppendClubParam
import com.privovio.backend2.mobileocean.service.api.createarticle.requestbody.ArticleAppendParam
import com.privovio.backend2.mobileocean.service.api.createarticle.requestbody.ArticleStockTag
import com.privovio.backend2.mobileocean.service.api.createarticle.responsebody.CreateArticleResponse
import com.privovio.backend2.mobileocean.service.api.likearticle.LikeArticleResponse
import com.privovio.backend2.mobileocean.service.api.replyarticle.ReplyArticleResponse
import com.privovio.community.utils.storage.ImageFileHelper
import com.privovio.community.variable.forum.post.ForumPost
import com.privovio.community.variable.forum.post.foot.PostFooter
import com.privovio.community.variable.forum.post.head.PostHeader
import com.privovio.community.variable.forum.post.message.Image
import com.privovio.community.variable.forum.post.message.PostMessage
import com.privovio.community.variable.newpost.NewPostNormal
import com.privovio.community.variable.newpost.NewPostPage
import java.io.File
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Context is used only by ImageFileHelper to read image URIs, and ioDispatcher, which defaults to
 * Dispatchers.IO, is used only by newPost.
 */
class RemoteOceanMobileDataSource(
    internal val context: Context,
    internal val mobileOceanWeb: MobileOceanWeb,
    internal val imageFileHelper: ImageFileHelper = ImageFileHelper(),
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : OceanDataSourceV0 {
    /**
     * Passes the like call's Result unchanged to block, without switching threads.
     */
    override suspend fun likeArticle(
        id: Long,
        block: suspend (result: Result<LikeArticleResponse>) -> Unit
    ) {
        val result = mobileOceanWeb.likeArticle(id = id)
        block(result)
    }

    override suspend fun replyArticle(
        id: Long,
        text: String,
        images: List<Image>,
        block: suspend (result: Result<ReplyArticleResponse>) -> Unit
    ) {
        // Only the first image is sent, so any further images are ignored and an empty list sends
        // no image.
        val imageUri = images.firstOrNull()?.filePath
        val compressImageFile = if (imageUri != null) {
            imageFileHelper.getCompressImageFile(context, imageUri)
        } else {
            null
        }
        val result = mobileOceanWeb.replyArticle(
            userToken = "",
            commentReplyId = id,
            articleBody = text,
            isOfficial = false,
            image = compressImageFile
        )
        //刪除暫存圖
        compressImageFile?.delete()
        // The temporary file is deleted before block runs, whether the reply succeeded or failed.
        block(result)
    }

    /**
     * Compression and the network call run on ioDispatcher, so block is also invoked there.
     */
    override suspend fun newPost(
        newPostPage: NewPostPage,
        block: suspend (result: Result<ForumPost>) -> Unit
    ) = withContext(ioDispatcher) {
        val data = newPostPage.newPost
        val imageUri = data.images?.firstOrNull()?.filePath
        //壓縮圖片
        val compressImageFile = if (imageUri != null) {
            imageFileHelper.getCompressImageFile(context, imageUri)
        } else {
            null
        }
        val imageList = compressImageFile?.run { listOf(this) }
        //股票tag
        val stockTagList = data.mentionTags?.map {
            // Each mention tag becomes a stock tag whose type comes from StockTag.getType applied
            // to its bullBear value.
            ArticleStockTag(
                stockId = it.stockKey,
                type = com.privovio.backend2.mobileocean.service.api.createarticle.requestbody.StockTag.getType(
                    it.bullBear.value
                )
            )
        }
        //俱樂部
        val appendClubParam = ArticleAppendClubParam(
            articleChannelId = data.clubChannelId,
            isToClubPost = data.isUseClubToPost
        )
        // Boards stay null, and the image list is null when no image was attached.
        val appendArticleParam = ArticleAppendParam(
            boards = null,
            stockTagList = stockTagList,
            images = imageList,
        )
        //call api
        val result = mobileOceanWeb.createArticle(
            article = data.content,
            articleChannelId = null,
            appendClubParam = appendClubParam,
            appendArticleParam = appendArticleParam
        )
        //處理文章發佈結果.
        dealCreateArticleResult(
            result = result,
            data = data,
            header = newPostPage.header,
            imageFile = compressImageFile,
            block = block
        )
    }

    /**
     * 處理文章發佈結果.
     */
    internal suspend fun dealCreateArticleResult(
        result: Result<CreateArticleResponse>,
        data: NewPostNormal,
        header: PostHeader,
        imageFile: File?,
        block: suspend (result: Result<ForumPost>) -> Unit
    ) {
        // The elvis fallbacks rely on let returning block's non-null Unit, so each fallback runs
        // only when the value before it is null: no exception here, or no article id below.
        result.exceptionOrNull()
            //---------------- 發佈文章發生錯誤. ----------------
            ?.let { exception ->
                //刪除暫存圖
                imageFile?.delete()
                block(Result.failure(exception))
            }
            //---------------- 發布成功. ----------------
            ?: kotlin.run {
                // This cannot throw, since exceptionOrNull returned null just above.
                val response = result.getOrThrow()
                //檢查是否有回傳文章編號.
                response.newArticleId?.let { newArticleId ->
                    //直接指向本機暫存檔.
                    data.images?.firstOrNull()?.filePath = imageFile?.run { Uri.fromFile(this) }
                    // Both timestamps are the current time and the footer starts at zero, because
                    // the response supplies only the id.
                    val forumPost = ForumPost(
                        id = newArticleId,
                        createTime = Calendar.getInstance(Locale.TAIWAN),
                        updateTime = Calendar.getInstance(Locale.TAIWAN),
                        header = header,
                        message = PostMessage(
                            text = data.content,
                            images = data.images,
                            video = null
                        ),
                        footer = PostFooter(0, 0, false, false)
                    )
                    block(Result.success(forumPost))
                    //發文沒有回, 回報失敗.
                } ?: kotlin.run {
                    imageFile?.delete()
                    // A successful response without an article id is reported as a failure with
                    // code -1.
                    block(Result.failure(ServerException(-1, "發佈失敗:請稍後再試！")))
                }
            }
    }
}
