/*
 * Loads a page of an author's articles after a given article and time, keeps only the published
 * public ones, and maps each to an InvestmentStrategyArticleDetail with typed stock tags. invoke
 * runs on the compute dispatcher, and any thrown error, including a failed repository or commodity
 * lookup, becomes a failed Result. Stock tags are parsed twice: once across all articles to build
 * a single batch commodity-type lookup, then again per article when mapping. Both passes cap at
 * MAX_STOCK_TAGS, so the lookup covers exactly the codes that mapping later reads. hasNextArticle
 * comes straight from the repository page, even when filtering leaves no articles.
 */
package com.privovio.publicfeature.domain.usecase.newsfeed

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.newsfeed.InvestmentStrategyArticleRepository
import com.privovio.publicfeature.datacenter.repository.newsfeed.data.RepoArticleDetail
import com.privovio.publicfeature.datacenter.repository.newsfeed.data.RepoPricingModel
import com.privovio.publicfeature.domain.usecase.newsfeed.data.CommodityTagInfo
import com.privovio.publicfeature.domain.usecase.newsfeed.data.CommodityTagType
import com.privovio.publicfeature.domain.usecase.newsfeed.data.InvestmentStrategyArticleDetail
import com.privovio.publicfeature.domain.usecase.newsfeed.data.InvestmentStrategyArticleItem
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import kotlinx.coroutines.withContext

/**
 * 取得作者在指定文章之後的下一篇投資策略文章。
 *
 * - 過濾 status / privacy_level 不符合條件的文章
 * - 解析 stock_tags、查詢商品型態，補齊 [InvestmentStrategyArticleDetail]
 */
class GetNextInvestmentStrategyArticlesByAuthorUseCase(
    private val articleRepository: InvestmentStrategyArticleRepository,
    private val getCommodityTagTypeMapUseCase: GetCommodityTagTypeMapUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {

    /**
     * ltTime and fetchSize go to the repository unchanged; with the default fetchSize of 1, at
     * most one article comes back before filtering.
     */
    data class Request(
        val articleId: String,
        val authorId: String,
        val ltTime: Long,
        val fetchSize: Int = DEFAULT_FETCH_SIZE,
    )

    data class Response(
        val articles: List<InvestmentStrategyArticleDetail>,
        val hasNextArticle: Boolean,
    )

    suspend operator fun invoke(request: Request): Result<Response> =
        withContext(dispatcherProvider.compute()) {
            /**
             * Both getOrThrow calls below throw inside this block, so either failure ends the
             * whole call as Result.failure.
             */
            runCatching {
                val page =
                    articleRepository.getNextArticlesByAuthor(
                        articleId = request.articleId,
                        authorId = request.authorId,
                        ltTime = request.ltTime,
                        fetchSize = request.fetchSize,
                    ).getOrThrow()

                // Articles with a null or empty id are dropped before the status and privacy
                // check.
                val displayArticles =
                    page.articles
                        .filter { !it.articleId.isNullOrEmpty() }
                        .filter { isDisplayable(it) }

                val details =
                    if (displayArticles.isEmpty()) {
                        emptyList()
                    } else {
                        // Only the codes are collected, deduplicated across articles. For example,
                        // two articles both tagged "南亞科技(2408)" give one request entry "2408".
                        val allStockTagNames =
                            displayArticles
                                .flatMap { parseStockTags(it.stockTags.orEmpty()).take(MAX_STOCK_TAGS) }
                                .map { it.first }
                                .distinct()

                        val commodityTagTypeMap =
                            if (allStockTagNames.isEmpty()) {
                                emptyMap()
                            } else {
                                getCommodityTagTypeMapUseCase(
                                    GetCommodityTagTypeMapUseCase.Request(
                                        commodityIds = allStockTagNames,
                                    ),
                                ).getOrThrow().commodityTagInfoMap
                            }

                        displayArticles.map { article ->
                            article.toDomainDetail(commodityTagTypeMap)
                        }
                    }

                Response(articles = details, hasNextArticle = page.hasNextArticle)
            }
        }

    /**
     * Case-sensitive exact match on both fields, so a null status or privacy level is never
     * displayable.
     */
    private fun isDisplayable(article: RepoArticleDetail): Boolean =
        article.status == STATUS_PUBLISHED && article.privacyLevel == PRIVACY_LEVEL_PUBLIC

    private fun RepoArticleDetail.toDomainDetail(
        commodityTagTypeMap: Map<String, CommodityTagInfo>,
    ): InvestmentStrategyArticleDetail {
        // The cap applies before filtering. A code missing from the map counts as OTHER, and OTHER
        // tags are dropped. If the first five tags are all OTHER, the result is empty even when a
        // sixth tag would resolve.
        val stockTags =
            parseStockTags(stockTags.orEmpty())
                .take(MAX_STOCK_TAGS)
                .mapNotNull { (stockCode, stockName) ->
                    val commodityTagType =
                        commodityTagTypeMap[stockCode]?.commodityTagType
                            ?: CommodityTagType.OTHER
                    if (commodityTagType == CommodityTagType.OTHER) {
                        null
                    } else {
                        InvestmentStrategyArticleItem.StockTag(
                            stockCode,
                            stockName,
                            commodityTagType,
                        )
                    }
                }

        // A null, zero or negative timestamp gives a null time rather than a converted one.
        val createTime = createdAt?.takeIf { it > 0 }?.let { getTaiwanTime(timeInMillis = it) }
        val updateTime = updatedAt?.takeIf { it > 0 }?.let { getTaiwanTime(timeInMillis = it) }

        // Null strings become empty, totalViews becomes 0, and both flags become false.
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
            stockTags = stockTags,
            createTime = createTime,
            updateTime = updateTime,
            totalViews = totalViews ?: 0L,
            pricingModel = pricingModel.toDomain(),
            privacyLevel = privacyLevel.orEmpty(),
            status = status.orEmpty(),
            hasMask = hasMask ?: false,
            isAiGenerated = isAiGenerated ?: false,
        )
    }

    /**
     * 後端 stockTags 格式為 "公司名稱(代碼)"，例如 "南亞科技(2408)"。
     * Pair.first = stockCode，Pair.second = stockName。
     */
    private fun parseStockTags(stockTags: List<String>): List<Pair<String, String>> =
        stockTags.mapNotNull { tag ->
            val match = STOCK_TAG_REGEX.matchEntire(tag) ?: return@mapNotNull null
            // Because \S+ is greedy, "南亞科技(2408)" gives name "南亞科技" and code "2408", while
            // "A(B)(C)" gives name "A(B)" and code "C". Any tag containing whitespace fails
            // matchEntire and is skipped.
            val stockName = match.groupValues.getOrNull(1)?.takeIf { it.isNotEmpty() } ?: return@mapNotNull null
            val stockCode = match.groupValues.getOrNull(2)?.takeIf { it.isNotEmpty() } ?: return@mapNotNull null
            stockCode to stockName
        }

    /**
     * The when has no else branch, so a new RepoPricingModel value must also be added here.
     */
    private fun RepoPricingModel.toDomain(): InvestmentStrategyArticleItem.PricingModel =
        when (this) {
            RepoPricingModel.Normal -> InvestmentStrategyArticleItem.PricingModel.Normal
            RepoPricingModel.Paid -> InvestmentStrategyArticleItem.PricingModel.Paid
        }

    companion object {
        /**
         * Public so callers can reference the default that Request uses.
         */
        const val DEFAULT_FETCH_SIZE: Int = 1
        private const val STATUS_PUBLISHED = "published"
        private const val PRIVACY_LEVEL_PUBLIC = "public"
        private const val MAX_STOCK_TAGS = 5
        /**
         * The whole tag must be a non-whitespace name followed by a non-whitespace code in
         * parentheses.
         */
        private val STOCK_TAG_REGEX = Regex("^(\\S+)\\((\\S+)\\)$")
    }
}
