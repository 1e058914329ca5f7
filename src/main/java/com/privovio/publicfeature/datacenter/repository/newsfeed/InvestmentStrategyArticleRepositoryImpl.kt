/*
 * Wraps the investment-notes web client so callers get Result-wrapped repository models for
 * exploring articles, reading one article, paging an author's next articles and looking up author
 * info. Each suspend method switches to the IO dispatcher and calls the client, then unwraps its
 * Result with getOrThrow inside runCatching, so any error comes back as a failed Result. The body
 * is then mapped by private extension functions. The only shared state is the author cache, which
 * is filled on the first successful lookup per authorId and read first on every later lookup.
 */
package com.privovio.publicfeature.datacenter.repository.newsfeed

import com.privovio.backend2.investmentnotes.service.InvestmentNoteWeb
import com.privovio.backend2.investmentnotes.service.api.article.GetArticleResponseBody
import com.privovio.backend2.investmentnotes.service.api.article.GetNextArticlesByAuthorResponseBody
import com.privovio.backend2.investmentnotes.service.api.explore.ExploreArticleRequestBody
import com.privovio.backend2.investmentnotes.service.api.explore.ExploreArticleResponseBody
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.newsfeed.data.RepoArticle
import com.privovio.publicfeature.datacenter.repository.newsfeed.data.RepoArticleDetail
import com.privovio.publicfeature.datacenter.repository.newsfeed.data.RepoArticleFilter
import com.privovio.publicfeature.datacenter.repository.newsfeed.data.RepoArticlePageInfo
import com.privovio.publicfeature.datacenter.repository.newsfeed.data.RepoAuthorInfo
import com.privovio.publicfeature.datacenter.repository.newsfeed.data.RepoFilterKeywords
import com.privovio.publicfeature.datacenter.repository.newsfeed.data.RepoNextArticles
import com.privovio.publicfeature.datacenter.repository.newsfeed.data.RepoPricingModel
import kotlinx.coroutines.withContext
import java.util.concurrent.ConcurrentHashMap

/**
 * [InvestmentStrategyArticleRepository] 的實作。
 *
 * 透過 [InvestmentNoteWeb] 呼叫 InvestmentNotes Web API，並將 API 回應轉為 Repository
 * 層的純模型。作者資訊於記憶體內快取。
 */
internal class InvestmentStrategyArticleRepositoryImpl(
    private val investmentNoteWeb: InvestmentNoteWeb,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : InvestmentStrategyArticleRepository {

    /** 作者資訊快取：authorId -> RepoAuthorInfo。 */
    private val authorInfoCache = ConcurrentHashMap<String, RepoAuthorInfo>()

    /**
     * Returns one page of summaries plus the cursor for the next page; the caller passes endCursor
     * back as startCursor to continue.
     */
    override suspend fun exploreArticles(
        filter: RepoArticleFilter,
        startCursor: String?,
        fetchSize: Int,
    ): Result<Pair<List<RepoArticle>, RepoArticlePageInfo>> = withContext(dispatcherProvider.io()) {
        runCatching {
            // The filter becomes the request body here; filter groups with empty keywords or
            // operator are omitted, and a null cursor is sent as an empty string.
            val body = investmentNoteWeb.exploreArticles(filter.toExploreRequestBody(startCursor, fetchSize)).getOrThrow()
            // A missing summary list yields an empty page rather than a failure.
            val articles = body.summaryArticles?.map { it.toRepoArticle() }.orEmpty()
            val pageInfo = RepoArticlePageInfo(
                hasNextPage = body.pageInfo.hasNextPage,
                endCursor = body.pageInfo.endCursor,
            )
            articles to pageInfo
        }
    }

    /**
     * On success the detail always carries the requested articleId, whatever the response
     * contains.
     */
    override suspend fun getArticle(articleId: String, authorId: String): Result<RepoArticleDetail> =
        withContext(dispatcherProvider.io()) {
            runCatching {
                investmentNoteWeb.getArticle(articleId, authorId).getOrThrow().toRepoArticleDetail(fallbackArticleId = articleId)
            }
        }

    /**
     * ltTime is forwarded unchanged to the client, together with the current article and author,
     * to select that author's next articles.
     */
    override suspend fun getNextArticlesByAuthor(
        articleId: String,
        authorId: String,
        ltTime: Long,
        fetchSize: Int,
    ): Result<RepoNextArticles> = withContext(dispatcherProvider.io()) {
        runCatching {
            // Any failure from the client is thrown here and caught by runCatching, so the caller
            // sees a failed Result.
            val body = investmentNoteWeb.getNextArticlesByAuthor(articleId, authorId, ltTime, fetchSize).getOrThrow()
            // A null nextArticles list maps to an empty list; hasNextArticle is passed through as
            // the response reports it.
            RepoNextArticles(
                articles = body.nextArticles.orEmpty().map { it.toRepoArticleDetail() },
                hasNextArticle = body.hasNextArticle,
            )
        }
    }

    /**
     * Only successful lookups are cached: if getOrThrow throws, the also block never runs, so the
     * next call retries the API.
     */
    override suspend fun getAuthorInfo(authorId: String): Result<RepoAuthorInfo> =
        withContext(dispatcherProvider.io()) {
            runCatching {
                // A cache hit returns without any network call; entries are never evicted for the
                // lifetime of this instance.
                authorInfoCache[authorId] ?: run {
                    // API 未回傳 author 物件時 orEmpty() 以空字串容錯，避免 NPE
                    val author = investmentNoteWeb.getAuthor(authorId).getOrThrow().author
                    // When the response has no author object, an entry with an empty nickname and
                    // an empty avatarUrl is built and cached, so later calls return the same empty
                    // values.
                    RepoAuthorInfo(
                        authorId = authorId,
                        nickname = author?.nickname.orEmpty(),
                        avatarUrl = author?.avatar.orEmpty(),
                    ).also { authorInfoCache[authorId] = it }
                }
            }
        }

    /**
     * Shares getAuthorInfo's cache and failure handling; the nickname may be an empty string.
     */
    override suspend fun getAuthorNickname(authorId: String): Result<String> =
        getAuthorInfo(authorId).map { it.nickname }

    /**
     * Joins the prefix, authorId and articleId with a hyphen and no encoding, e.g. authorId "a1"
     * and articleId "42" give the prefix followed by "a1-42".
     */
    override fun getArticleUrl(authorId: String, articleId: String): String =
        "${ARTICLE_BASE_URL}$authorId-$articleId"

    // -------- Web model -> RepoModel mapping --------

    private fun ExploreArticleResponseBody.SummaryArticle.toRepoArticle() = RepoArticle(
        articleId = id,
        authorId = authorId.orEmpty(),
        title = title.orEmpty(),
        previewImgUrl = previewImgUrl.orEmpty(),
        pricingModel = RepoPricingModel.fromApi(pricingModel),
        tags = tags.orEmpty(),
        stockTags = stockTags.orEmpty(),
        updatedAt = updatedAt,
        createdAt = createdAt,
        totalViews = totalViews,
    )

    /**
     * Fields come from article and writer when present; if either is absent, its fields are null,
     * while pricingModel is still derived by fromApi from the null input.
     */
    private fun GetArticleResponseBody.toRepoArticleDetail(fallbackArticleId: String) = RepoArticleDetail(
        articleId = fallbackArticleId,
        authorId = article?.authorId,
        writerId = writer?.id,
        writerName = writer?.name,
        title = article?.title,
        previewImgUrl = article?.previewImgUrl,
        contentHtml = article?.content,
        seoDescription = article?.seoDescription,
        reference = article?.reference,
        tags = article?.tags,
        stockTags = article?.stockTags,
        createdAt = article?.createAt,
        updatedAt = article?.updateAt,
        totalViews = article?.totalViews,
        pricingModel = RepoPricingModel.fromApi(article?.pricingModel),
        privacyLevel = article?.privacyLevel,
        status = article?.status,
        hasMask = article?.hasMask,
        isAiGenerated = article?.isAiGenerated,
    )

    /**
     * Unlike the single-article mapping, articleId comes from the response and may be null,
     * writerId is the numeric id as text, and writerName is always null.
     */
    private fun GetNextArticlesByAuthorResponseBody.NextArticle.toRepoArticleDetail() = RepoArticleDetail(
        articleId = article?.articleId,
        // writerId 為數字，轉字串後作為 writerId；此處無作者暱稱
        authorId = article?.authorId,
        writerId = writerId?.toString(),
        writerName = null,
        title = article?.title,
        previewImgUrl = article?.previewImgUrl,
        contentHtml = article?.content,
        seoDescription = article?.seoDescription,
        reference = article?.reference,
        tags = article?.tags,
        stockTags = article?.stockTags,
        createdAt = article?.createAt,
        updatedAt = article?.updateAt,
        totalViews = article?.totalViews,
        pricingModel = RepoPricingModel.fromApi(article?.pricingModel),
        privacyLevel = article?.privacyLevel,
        status = article?.status,
        hasMask = article?.hasMask,
        isAiGenerated = article?.isAiGenerated,
    )

    // -------- 探索請求 body 組裝 --------

    /**
     * 組裝 `exploreArticles` request body。
     *
     * - `tag` / `stocktag` / `authorId` / `title` 對應各 [ExploreArticleRequestBody.ExploreSet]。
     * - sort 一律為 updatedAt。
     *
     * @param startCursor 游標分頁起始值；為 null 時送出空字串。
     * @param fetchSize 本次抓取筆數。
     * @see RepoArticleFilter
     */
    private fun RepoArticleFilter.toExploreRequestBody(
        startCursor: String?,
        fetchSize: Int,
    ) = ExploreArticleRequestBody(
        tag = tag?.toExploreSet(),
        stockTag = stockTag?.toExploreSet(),
        authorId = authorId?.toExploreSet(),
        title = title?.toExploreSet(),
        orderType = "updatedAt",
        startCursor = startCursor ?: "",
        fetch = fetchSize,
    )

    /**
     * 把一段過濾條件轉為 `ExploreSet`；若 [RepoFilterKeywords.keywords] 或 [RepoFilterKeywords.operator] 為空則回 null，讓該 set 於請求中省略。
     */
    private fun RepoFilterKeywords.toExploreSet(): ExploreArticleRequestBody.ExploreSet? =
        if (keywords.isEmpty() || operator.isEmpty()) null
        else ExploreArticleRequestBody.ExploreSet(keywords = keywords, operator = operator)

    /**
     * ARTICLE_BASE_URL is used only by getArticleUrl, which appends the ids directly after it, so
     * the prefix must end with a separator.
     */
    companion object {
        /** 前台文章網址前綴，可與 authorId、articleId 組成線上瀏覽 URL。*/
        private const val ARTICLE_BASE_URL = "https://articles.example/onlynotecontent/"
    }
}
