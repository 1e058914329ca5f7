/*
 * Publishes a forum post of one of three kinds and returns the new article's id wrapped in a
 * Result. It first resolves stock tags through a commodity lookup and uploads images, then hands
 * the tags, media and text to the creator that matches the parameter's subtype. If creation fails
 * with code 403, that failure becomes a daily-limit exception; any other failure is rethrown as it
 * is. Every exception is captured in the returned Result instead of propagating.
 */
package com.privovio.publicfeature.domain.usecase.forum.article

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.forum.core.FailureException
import com.privovio.forum.core.Market
import com.privovio.forum.core.articles.CreateArticle
import com.privovio.forum.core.articles.CreateQuestion
import com.privovio.forum.core.articles.CreateSpaceBoardArticle
import com.privovio.forum.core.articles.entities.Article
import com.privovio.forum.core.articles.entities.ConstMedia
import com.privovio.forum.core.articles.entities.ConstStockTag
import com.privovio.forum.core.articles.entities.GuessState
import com.privovio.forum.core.articles.entities.Media
import com.privovio.forum.core.articles.entities.MediaType
import com.privovio.forum.core.articles.entities.StockTag
import com.privovio.publicfeature.domain.model.centralizedimage.UploadImageType
import com.privovio.publicfeature.domain.model.exception.forum.ReachCreateArticleDailyLimitException
import com.privovio.publicfeature.domain.model.forum.article.data.ForumStockTag
import com.privovio.publicfeature.domain.model.forum.channel.ForumCommodityType
import com.privovio.publicfeature.domain.usecase.centralizedimage.UploadImageUseCase
import com.privovio.publicfeature.domain.usecase.forum.article.data.CreateArticleParam
import com.privovio.publicfeature.domain.usecase.forum.commodity.GetForumCommodityUseCase
import kotlinx.coroutines.withContext

class CreateArticleUseCase(
    private val createArticle: CreateArticle,
    private val createQuestion: CreateQuestion,
    private val createSpaceBoardArticle: CreateSpaceBoardArticle,
    private val uploadImageUseCase: UploadImageUseCase,
    private val getForumCommodityUseCase: GetForumCommodityUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * The id comes from the created Article; a failure at any step gives a failed Result instead.
     */
    suspend operator fun invoke(param: CreateArticleParam): Result<Long> =
        withContext(dispatcherProvider.compute()) {
            // runCatching turns both the daily-limit exception and the getOrThrow rethrow into a
            // failed Result for the caller.
            runCatching {
                val stockTags: List<StockTag> = param.stockTags.toForumOceanStockTags()
                // Images are uploaded before any creator is called, so the uploads happen even if
                // creation later fails.
                val media: List<Media> =
                    getMediaList(param.images.map { it.absolutePath }, param.videoUrl)
                // The parameter's runtime subtype picks the creator: only question posts pass the
                // anonymous flag, and only board posts pass a board id.
                val createArticleResultResult: Result<Article> = when (param) {
                    is CreateArticleParam.RegularArticle -> {
                        createArticle.execute(
                            content = param.content,
                            title = param.title,
                            tags = stockTags,
                            media = media
                        )
                    }
                    is CreateArticleParam.QuestionArticle -> {
                        createQuestion.execute(
                            content = param.content,
                            anonymous = param.isAnonymous,
                            tags = stockTags,
                            media = media
                        )
                    }
                    is CreateArticleParam.BoardArticle -> {
                        createSpaceBoardArticle.execute(
                            boardId = param.boardId,
                            content = param.content,
                            title = param.title,
                            tags = stockTags,
                            media = media
                        )
                    }
                }
                // This check must run before getOrThrow; otherwise a 403 would come out as the raw
                // FailureException rather than the daily-limit exception.
                checkThrowReachDailyLimitException(createArticleResultResult)
                //建立失敗直接拋出exception
                createArticleResultResult.getOrThrow().id()
            }
        }

    /**
     * 轉換為ForumOcean的股票標籤
     */
    private suspend fun List<ForumStockTag>.toForumOceanStockTags(): List<StockTag> {
        // An empty tag list skips the commodity lookup entirely.
        return if (this.isEmpty()) {
            emptyList()
        } else {
            //call api並轉換commodityType
            val commodities = getForumCommodityUseCase.invoke(
                commodityIds = this.map { it.commKey }
            )
            // If the lookup fails, the map is empty and every tag falls back to TW.
            val commodityMap = commodities.getOrNull()?.associate { commodity ->
                commodity.commodityId to commodity.toMarket()
            } ?: emptyMap()

            // Tag order is kept. For example, tag A returned as a US stock becomes market US,
            // while tag B, missing from the response, becomes TW.
            this.map { forumStockTag ->
                ConstStockTag(
                    id = forumStockTag.commKey,
                    name = forumStockTag.commName,
                    guessState = GuessState.NONE,
                    market = commodityMap[forumStockTag.commKey] ?: Market.TW
                )
            }
        }
    }

    /**
     * Only the USStock commodity type maps to US; every other type maps to TW.
     */
    private fun GetForumCommodityUseCase.Response.toMarket(): Market {
        return if (this.commodityType == ForumCommodityType.USStock) {
            Market.US
        } else {
            Market.TW
        }
    }

    /**
     * 根據圖片以及影片轉換為ForumOcean的Media
     */
    private suspend fun getMediaList(imagePaths: List<String>, videoUrl: String?): List<Media> {
        // Uploaded images keep their input order, and the video, when present, is appended after
        // them.
        val media = imagePaths.toMediaList().toMutableList()
        // A null or empty URL adds no video entry.
        if (!videoUrl.isNullOrEmpty()) {
            val videoMedia = ConstMedia(
                type = MediaType.YOUTUBE,
                url = videoUrl
            )
            media.add(videoMedia)
        }
        return media
    }

    /**
     * 將輸入的圖片路徑列表轉換為圖片媒體列表。
     *
     * 每個圖片路徑經過上傳後，轉換為一個 Media 物件。上傳失敗的圖片將被忽略。
     * @receiver 圖片路徑列表
     * @return Media list
     */
    private suspend fun List<String>.toMediaList(): List<Media> {
        // Each path is uploaded in turn inside mapNotNull, so a failed upload just drops that
        // image. For example, three paths with the second upload failing give two IMAGE entries.
        return this.mapNotNull { path ->
            uploadImageUseCase.invoke(
                imagePath = path,
                type = UploadImageType.AttachmentPost
            ).getOrNull()?.let { url ->
                ConstMedia(
                    type = MediaType.IMAGE,
                    url = url
                )
            }
        }
    }

    /**
     * 檢查建立文章的錯誤碼是否為達到每日發文上限
     */
    private fun checkThrowReachDailyLimitException(result: Result<Article>) {
        // On success exceptionOrNull yields null, so the type check below is false and nothing is
        // thrown.
        result.exceptionOrNull().apply {
            // Only a FailureException with code 403 is treated as the daily limit; other failures
            // pass through to getOrThrow unchanged.
            if (this is FailureException && this.code == 403) {
                throw ReachCreateArticleDailyLimitException()
            }
        }
    }
}
