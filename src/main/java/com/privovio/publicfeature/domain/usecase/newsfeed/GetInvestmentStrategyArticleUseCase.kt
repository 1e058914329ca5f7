/*
 * Loads one investment strategy article for display. The author lookup runs concurrently with the
 * article fetch. Articles that are not both published and public are rejected. Raw stock tags in
 * name(code) form are parsed, capped, and typed through a commodity tag lookup, and tags that
 * resolve to OTHER are discarded. Everything runs on the compute dispatcher inside runCatching, so
 * a failed article fetch, tag lookup or the Unavailable check comes back as a failed Result, while
 * a failed author lookup only blanks the author info.
 */
package com.privovio.publicfeature.domain.usecase.newsfeed

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.newsfeed.InvestmentStrategyArticleRepository
import com.privovio.publicfeature.datacenter.repository.newsfeed.data.RepoArticleDetail
import com.privovio.publicfeature.datacenter.repository.newsfeed.data.RepoPricingModel
import com.privovio.publicfeature.domain.usecase.newsfeed.data.CommodityTagType
import com.privovio.publicfeature.domain.usecase.newsfeed.data.InvestmentStrategyArticleDetail
import com.privovio.publicfeature.domain.usecase.newsfeed.data.InvestmentStrategyArticleItem
import com.privovio.publicfeature.domain.usecase.newsfeed.data.InvestmentStrategyArticleLoadException
import com.privovio.publicfeature.domain.usecase.newsfeed.data.InvestmentStrategyAuthorInfo
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import com.privovio.publicfeature.utils.extension.rethrowIfCancelled
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * 取得投資策略文章內容。
 */
class GetInvestmentStrategyArticleUseCase(
    private val articleRepository: InvestmentStrategyArticleRepository,
    private val getCommodityTagTypeMapUseCase: GetCommodityTagTypeMapUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    data class Request(
        /** 文章 ID。 */
        val articleId: String,
        /** 作者 ID。 */
        val authorId: String
    )

    data class Response(
        /** 文章內容。 */
        val article: InvestmentStrategyArticleDetail,
        /** 作者資訊；取得失敗時為空白資訊。 */
        val authorInfo: InvestmentStrategyAuthorInfo
    )

    /**
     * The author coroutine is started before the article fetch so both requests overlap.
     * coroutineScope waits for that child and cancels it if a later step throws, so the exception
     * reaches runCatching without leaving the author request running. The Result is passed through
     * rethrowIfCancelled before being returned.
     */
    suspend operator fun invoke(request: Request): Result<Response> = withContext(dispatcherProvider.compute()) {
        runCatching {
            coroutineScope {
                // fetchAuthorInfoOrBlank folds a failed author Result into blank info, so a failed
                // author lookup does not fail the scope.
                val authorInfoDeferred = async {
                    fetchAuthorInfoOrBlank(request.authorId)
                }
                val article = articleRepository.getArticle(request.articleId, request.authorId).getOrThrow()
                if (!article.isDisplayable()) {
                    // Thrown inside runCatching, so callers receive it as a failed Result rather
                    // than an exception.
                    throw InvestmentStrategyArticleLoadException.Unavailable()
                }
                // Parsing comes before take, so malformed tags do not use up the limit. For
                // example, seven raw tags with two malformed give five parsed tags, and all five
                // are kept.
                val resolvedStockTags = parseStockTags(article.stockTags.orEmpty())
                    .take(MAX_STOCK_TAGS)
                // With no parsed tags the lookup is skipped entirely. Codes are deduplicated
                // because the same code may appear with different names.
                val commodityTagTypeMap =
                    if (resolvedStockTags.isEmpty()) {
                        emptyMap()
                    } else {
                        getCommodityTagTypeMapUseCase(
                            GetCommodityTagTypeMapUseCase.Request(resolvedStockTags.map { it.first }.distinct())
                        ).getOrThrow().commodityTagInfoMap
                    }
                // A code missing from the map defaults to OTHER and is dropped, the same as an
                // explicit OTHER. The result keeps the parsed order and has at most five tags,
                // possibly fewer.
                val domainStockTags = resolvedStockTags.mapNotNull { (code, name) ->
                    val commodityTagType = commodityTagTypeMap[code]?.commodityTagType
                        ?: CommodityTagType.OTHER
                    if (commodityTagType == CommodityTagType.OTHER) {
                        null
                    } else {
                        InvestmentStrategyArticleItem.StockTag(
                            id = code,
                            name = name,
                            commodityTagType = commodityTagType
                        )
                    }
                }
                Response(
                    article = article.toDomainDetail(domainStockTags),
                    authorInfo = authorInfoDeferred.await()
                )
            }
        }.rethrowIfCancelled()
    }

    /**
     * Either branch yields an author info, so this method never turns an author failure into a
     * failed Result.
     */
    private suspend fun fetchAuthorInfoOrBlank(authorId: String): InvestmentStrategyAuthorInfo =
        articleRepository.getAuthorInfo(authorId).fold(
            onSuccess = { remote ->
                InvestmentStrategyAuthorInfo(
                    nickname = remote.nickname,
                    avatarUrl = remote.avatarUrl
                )
            },
            onFailure = {
                InvestmentStrategyAuthorInfo(
                    nickname = "",
                    avatarUrl = ""
                )
            }
        )

    /**
     * 僅有 `status` 為已發佈且 `privacyLevel` 為公開時，才向使用者呈現內容。
     */
    private fun RepoArticleDetail.isDisplayable(): Boolean =
        status == STATUS_PUBLISHED && privacyLevel == PRIVACY_LEVEL_PUBLIC

    /**
     * The when has no else branch, so it only compiles while every RepoPricingModel case listed
     * here is mapped.
     */
    private fun RepoPricingModel.toDomain(): InvestmentStrategyArticleItem.PricingModel {
        return when (this) {
            RepoPricingModel.Normal -> InvestmentStrategyArticleItem.PricingModel.Normal
            RepoPricingModel.Paid -> InvestmentStrategyArticleItem.PricingModel.Paid
        }
    }

    /**
     * 將「名稱(代碼)」格式的標籤解析為 (代碼, 名稱)，格式不符者略過。
     */
    private fun parseStockTags(stockTags: List<String>): List<Pair<String, String>> {
        // For example, "ABC(1234)" becomes ("1234", "ABC"). Because \S+ is greedy, "A(B)(C)" gives
        // name "A(B)" and code "C". Any tag containing whitespace fails the match and is skipped.
        return stockTags.mapNotNull { rawTag ->
            val match = StockTagRegex.matchEntire(rawTag) ?: return@mapNotNull null
            val name = match.groupValues.getOrNull(1).orEmpty().takeIf { it.isNotEmpty() }
                ?: return@mapNotNull null
            val code = match.groupValues.getOrNull(2).orEmpty().takeIf { it.isNotEmpty() }
                ?: return@mapNotNull null
            code to name
        }
    }

    private fun RepoArticleDetail.toDomainDetail(
        resolvedStockTags: List<InvestmentStrategyArticleItem.StockTag>
    ): InvestmentStrategyArticleDetail {
        // Nullable repository fields are normalised to empty strings, 0L or false. Timestamps that
        // are null, zero or negative become a null time instead of being converted.
        return InvestmentStrategyArticleDetail(
            articleId = articleId.orEmpty(),
            authorId = authorId.orEmpty(),
            writerId = writerId.orEmpty(),
            writerName = writerName.orEmpty(),
            title = title.orEmpty(),
            previewImgUrl = previewImgUrl.orEmpty(),
            contentHtml = contentHtml.orEmpty(),
            seoDescription = seoDescription.orEmpty(),
            reference = reference.orEmpty(),
            tags = tags.orEmpty(),
            stockTags = resolvedStockTags,
            createTime = createdAt?.takeIf { it > 0 }?.let { timestamp ->
                getTaiwanTime(timestamp)
            },
            updateTime = updatedAt?.takeIf { it > 0 }?.let { timestamp ->
                getTaiwanTime(timestamp)
            },
            totalViews = totalViews ?: 0L,
            pricingModel = pricingModel.toDomain(),
            privacyLevel = privacyLevel.orEmpty(),
            status = status.orEmpty(),
            hasMask = hasMask ?: false,
            isAiGenerated = isAiGenerated ?: false
        )
    }

    companion object {
        private const val PRIVACY_LEVEL_PUBLIC = "public"
        private const val STATUS_PUBLISHED = "published"
        private const val MAX_STOCK_TAGS = 5
        /**
         * The whole tag must be a non-space name followed directly by a non-space code in
         * parentheses, with nothing after the closing parenthesis.
         */
        private val StockTagRegex = Regex("^(\\S+)\\((\\S+)\\)$")
    }
}
