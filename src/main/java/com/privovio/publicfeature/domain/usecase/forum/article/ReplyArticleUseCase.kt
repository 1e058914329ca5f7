/*
 * Replies to an article with optional images. Each image path is first uploaded as a post
 * attachment, and the URLs that result are passed with the text to the reply action. The work runs
 * on the compute dispatcher, and a failed reply comes back as a Failure result.
 */
package com.privovio.publicfeature.domain.usecase.forum.article

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.forum.core.comments.Reply
import com.privovio.forum.core.comments.entities.Comment
import com.privovio.publicfeature.domain.model.centralizedimage.UploadImageType
import com.privovio.publicfeature.domain.usecase.centralizedimage.UploadImageUseCase
import kotlinx.coroutines.withContext

/**
 * 回覆文章用例
 *
 * [invoke] 可協助使用者回覆文章。
 * 會先將文章所附加的圖片上傳取得Url後，再回覆文章組合Url。
 *
 * @param reply 回覆文章
 * @param uploadImageUseCase 上傳圖片用例
 * @param dispatcherProvider 協程分派器
 */
class ReplyArticleUseCase(
    internal val reply: Reply,
    internal val uploadImageUseCase: UploadImageUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * 回覆文貼
     *
     * 會先將文章所附加的圖片上傳取得Url後，再回覆文章組合Url。
     * 上傳失敗的圖片會被略過。
     *
     * @param articleId 回章文章Id
     * @param content 回覆文內容
     * @param imagePaths 圖片檔案路徑
     * @return 回覆實體
     */
    suspend operator fun invoke(
        articleId: Long,
        content: String,
        imagePaths: List<String>
    ): Result<Comment> = withContext(dispatcherProvider.compute()) {
        runCatching {
            // Uploads run one after another in list order. A path whose upload fails gives null
            // and is dropped, so three paths with one failure send two URLs, and an empty list
            // sends none.
            val imageUrls = imagePaths.mapNotNull { path ->
                uploadImageUseCase(
                    imagePath = path,
                    type = UploadImageType.AttachmentPost
                ).getOrNull()
            }
            // Only the failure of the reply itself fails the result. Image upload failures never
            // reach this point.
            return@runCatching reply.execute(
                articleId = articleId,
                content = content,
                imageUri = imageUrls
            ).getOrThrow()
        }
    }
}
