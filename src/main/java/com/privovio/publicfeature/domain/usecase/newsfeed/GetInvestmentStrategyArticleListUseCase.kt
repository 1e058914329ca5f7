/*
 * Loads one page of investment strategy articles and turns them into display items, returning any
 * failure on the way as a failed Result. invoke runs on the compute dispatcher. It maps the domain
 * filter to a repository filter and fetches a page. It then drops articles whose pricing model
 * does not match forFree. Next it gathers author nicknames in parallel, resolves all stock tag
 * types of the page in one batch call, and looks up read status. Each article becomes an item, and
 * on the first page the pinned article is moved to the front.
 */
package com.privovio.publicfeature.domain.usecase.newsfeed

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.newsfeed.InvestmentStrategyArticleRepository
import com.privovio.publicfeature.datacenter.repository.newsfeed.InvestmentStrategyReadStatusRepository
import com.privovio.publicfeature.datacenter.repository.newsfeed.data.RepoArticle
import com.privovio.publicfeature.datacenter.repository.newsfeed.data.RepoArticleFilter
import com.privovio.publicfeature.datacenter.repository.newsfeed.data.RepoFilterKeywords
import com.privovio.publicfeature.datacenter.repository.newsfeed.data.RepoPricingModel
import com.privovio.publicfeature.domain.usecase.newsfeed.data.CommodityTagInfo
import com.privovio.publicfeature.domain.usecase.newsfeed.data.CommodityTagType
import com.privovio.publicfeature.domain.usecase.newsfeed.data.FilterKeywords
import com.privovio.publicfeature.domain.usecase.newsfeed.data.InvestmentStrategyArticleFilter
import com.privovio.publicfeature.domain.usecase.newsfeed.data.InvestmentStrategyArticleItem
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

class GetInvestmentStrategyArticleListUseCase(
    private val articleRepository: InvestmentStrategyArticleRepository,
    private val investmentStrategyReadStatusRepository: InvestmentStrategyReadStatusRepository,
    private val getCommodityTagTypeMapUseCase: GetCommodityTagTypeMapUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * StockTagRegex only matches a whole tag of the form name(id) with no whitespace anywhere.
     * MAX_STOCK_TAGS is applied before tags of type OTHER are dropped, so an item can show fewer
     * than five tags.
     */
    companion object {
        private const val DEFAULT_FETCH_SIZE = 10
        private const val MAX_STOCK_TAGS = 5
        private const val PREVIEW_IMAGE_SMALL_SUFFIX = "_s"
        private val StockTagRegex = Regex("""^(\S+)\((\S+)\)$""")
    }

    /**
     * An empty pinnedArticleId turns pinning off. startCursor and fetchSize go to the repository
     * unchanged.
     */
    data class Request(
        val filter: InvestmentStrategyArticleFilter,
        val pinnedArticleId: String,
        val isFirstPage: Boolean,
        val startCursor: String? = null,
        val fetchSize: Int = DEFAULT_FETCH_SIZE,
        val stripTitleBracketPrefix: Boolean = false
    )

    /**
     * hasNextPage and endCursor are copied from the repository's page info, so they describe the
     * fetched page and not the pricing-filtered list.
     */
    data class Response(
        val articles: List<InvestmentStrategyArticleItem>,
        val hasNextPage: Boolean,
        val endCursor: String?
    )

    suspend operator fun invoke(request: Request): Result<Response> = withContext(dispatcherProvider.compute()) {
        /**
         * Every getOrThrow below throws inside runCatching, so a failed fetch or a failed tag type
         * lookup makes the whole call a failure instead of returning a partial page.
         */
        runCatching {
            val filter = toRepoFilter(request.filter)
            val (rawArticles, pageInfo) = articleRepository.exploreArticles(
                filter = filter,
                startCursor = request.startCursor,
                fetchSize = request.fetchSize
            ).getOrThrow()
            // Filtering happens after paging, so a page can hold fewer than fetchSize articles, or
            // none, while hasNextPage is still true.
            val articles = filterByPricingModel(rawArticles, request.filter.forFree)
            // Nickname failures do not fail the request; they turn into empty names.
            val authorNicknameMap = fetchAuthorNicknames(articles)

            // Collect all unique stock tag ids in this page, query types once
            val allStockTagRaws = articles.flatMap { parseStockTags(it.stockTags) }
            // The ids come from every parsed tag, not only the first five per article. This lets
            // one lookup serve all items, and duplicates across articles are queried once.
            val allStockTagIds = allStockTagRaws.map { (_, id) -> id }.distinct()
            val commodityTagTypeMap = getCommodityTagTypeMapUseCase(
                GetCommodityTagTypeMapUseCase.Request(allStockTagIds)
            ).getOrThrow().commodityTagInfoMap

            val articleIds = articles.map { it.articleId }
            val readArticleIds = investmentStrategyReadStatusRepository.getReadArticleIds(articleIds)
            // An author missing from the nickname map gets an empty name.
            var items = articles.map { article ->
                toInvestmentStrategyArticleItem(
                    article = article,
                    authorName = authorNicknameMap[article.authorId] ?: "",
                    isRead = article.articleId in readArticleIds,
                    commodityTagInfoMap = commodityTagTypeMap,
                    stripTitleBracketPrefix = request.stripTitleBracketPrefix
                )
            }

            // The pinned article is only pinned if it is in this fetched page. Later pages keep
            // their repository order.
            if (request.isFirstPage && request.pinnedArticleId.isNotEmpty()) {
                items = applyPinning(items, request.pinnedArticleId)
            }

            Response(
                articles = items,
                hasNextPage = pageInfo.hasNextPage,
                endCursor = pageInfo.endCursor
            )
        }
    }

    /**
     * forFree true keeps Normal articles, false keeps Paid ones, and null keeps everything.
     */
    private fun filterByPricingModel(articles: List<RepoArticle>, forFree: Boolean?): List<RepoArticle> {
        if (forFree == null) return articles
        return articles.filter {
            when (forFree) {
                true -> it.pricingModel is RepoPricingModel.Normal
                false -> it.pricingModel is RepoPricingModel.Paid
            }
        }
    }

    /**
     * Each distinct author gets one async lookup. coroutineScope returns only after all of them
     * finish, and a failed lookup maps to "" through getOrDefault.
     */
    private suspend fun fetchAuthorNicknames(articles: List<RepoArticle>): Map<String, String> {
        return coroutineScope {
            articles
                .map { it.authorId }
                .distinct()
                .map { authorId ->
                    async {
                        authorId to
                                articleRepository.getAuthorNickname(authorId).getOrDefault("")
                    }
                }.awaitAll().toMap()
        }
    }

    /**
     * Parses raw stock tag strings (e.g. "富邦金(2881)") into a list of (displayText, stockId) pairs.
     * Tags that don't match the expected format are skipped.
     */
    private fun parseStockTags(stockTags: List<String>): List<Pair<String, String>> {
        return stockTags.mapNotNull { raw ->
            val match = StockTagRegex.matchEntire(raw) ?: return@mapNotNull null
            // Group 1 is the text before the parentheses and group 2 the text inside, so
            // "富邦金(2881)" yields name "富邦金" and id "2881". Neither group can be empty because the
            // pattern uses \S+.
            val stockName = match.groupValues.getOrNull(1)?.takeIf { it.isNotEmpty() } ?: return@mapNotNull null
            val stockId = match.groupValues.getOrNull(2)?.takeIf { it.isNotEmpty() } ?: return@mapNotNull null
            // The name comes first and the id second. The commodity tag type map is keyed by id, so
            // the lookups in invoke and toInvestmentStrategyArticleItem use the second value.
            stockName to stockId
        }
    }

    private fun applyPinning(
        articles: List<InvestmentStrategyArticleItem>,
        pinnedArticleId: String
    ): List<InvestmentStrategyArticleItem> {
        // For ids [a, b, c] with pinned c, foundIndex is 2 and the result is [c(pinned), a, b].
        // With pinned a, the order is kept and only a is flagged. A missing id (-1) returns the
        // list untouched, with no item flagged.
        val foundIndex = articles.indexOfFirst { it.articleId == pinnedArticleId }
        return when {
            foundIndex > 0 -> {
                val pinnedItem = articles[foundIndex].copy(isPinned = true)
                buildList {
                    add(pinnedItem)
                    addAll(articles.filterIndexed { index, _ -> index != foundIndex })
                }
            }

            foundIndex == 0 -> {
                articles.mapIndexed { index, item ->
                    if (index == 0) item.copy(isPinned = true) else item
                }
            }

            else -> {
                articles
            }
        }
    }

    private fun toInvestmentStrategyArticleItem(
        article: RepoArticle,
        authorName: String,
        isRead: Boolean,
        commodityTagInfoMap: Map<String, CommodityTagInfo>,
        stripTitleBracketPrefix: Boolean
    ): InvestmentStrategyArticleItem {
        val parsedStockTags = parseStockTags(article.stockTags)
        // The tags are parsed again here, one article at a time, and the types are looked up in
        // the shared map. With stripTitleBracketPrefix, "【Weekly】Market" becomes "Market", and a
        // title without 】 is kept whole. A createdAt of zero or below gives a null createTime.
        return InvestmentStrategyArticleItem(
            articleId = article.articleId,
            title = if (stripTitleBracketPrefix) article.title.substringAfterLast('】') else article.title,
            imageUrl = toSmallPreviewImageUrl(article.previewImgUrl),
            authorId = article.authorId,
            authorName = authorName,
            createTime = if (article.createdAt > 0) getTaiwanTime(article.createdAt) else null,
            totalViews = article.totalViews,
            pricingModel = article.pricingModel.toDomain(),
            stockTags = parsedStockTags.take(MAX_STOCK_TAGS).mapNotNull { (displayText, stockTagId) ->
                val tagType = commodityTagInfoMap[stockTagId]?.commodityTagType
                    ?: CommodityTagType.OTHER
                // Ids missing from the map default to OTHER and are dropped. For an article with
                // six tags where the second one is OTHER, take(5) leaves five tags and four are
                // shown.
                if (tagType == CommodityTagType.OTHER) {
                    null
                } else {
                    InvestmentStrategyArticleItem.StockTag(
                        name = displayText,
                        id = stockTagId,
                        commodityTagType = tagType
                    )
                }
            },
            isRead = isRead,
            isPinned = false
        )
    }

    /**
     * For ".../img/pic.jpg", lastSlash marks the file name "pic.jpg" and its dot is at 3. The
     * split falls just before ".jpg", giving ".../img/pic_s.jpg". Without an extension, ".../pic"
     * becomes ".../pic_s". A blank URL is returned as it is.
     */
    private fun toSmallPreviewImageUrl(rawUrl: String): String {
        if (rawUrl.isBlank()) return rawUrl
        // Split "path/to/file.ext" into name part and extension part.
        // Use the last '/' to avoid splitting on dots in directory names.
        val lastSlash = rawUrl.lastIndexOf('/')
        val fileName = rawUrl.substring(lastSlash + 1)
        // Searching only inside the file name keeps a dot in a directory or host from being taken
        // as the extension. When there is no slash, lastSlash is -1 and the file name is the whole
        // string.
        val dotAfterSep = fileName.lastIndexOf('.')
        val (nameWithSlash, extSuffix) = if (dotAfterSep < 0) {
            rawUrl to ""
        } else {
            val split = lastSlash + 1 + dotAfterSep
            rawUrl.substring(0, split) to rawUrl.substring(split)
        }
        // A name already ending in _s is left alone, so applying the function twice gives the same
        // URL as applying it once.
        if (nameWithSlash.endsWith(PREVIEW_IMAGE_SMALL_SUFFIX)) return rawUrl
        return nameWithSlash + PREVIEW_IMAGE_SMALL_SUFFIX + extSuffix
    }

    /**
     * The when has no else branch, so a new RepoPricingModel case will not compile until it is
     * mapped here.
     */
    private fun RepoPricingModel.toDomain() =
        when (this) {
            RepoPricingModel.Normal -> InvestmentStrategyArticleItem.PricingModel.Normal
            RepoPricingModel.Paid -> InvestmentStrategyArticleItem.PricingModel.Paid
        }

    /**
     * Each filter field that is null in the domain filter stays null in the repository filter.
     */
    private fun toRepoFilter(filter: InvestmentStrategyArticleFilter): RepoArticleFilter {
        return RepoArticleFilter(
            tag = filter.tag?.toRepoFilterKeywords(),
            stockTag = filter.stockTag?.toRepoFilterKeywords(),
            authorId = filter.authorId?.toRepoFilterKeywords(),
            title = filter.title?.toRepoFilterKeywords()
        )
    }

    /**
     * keywords and operator are copied across field for field without any changes.
     */
    private fun FilterKeywords.toRepoFilterKeywords(): RepoFilterKeywords = RepoFilterKeywords(
        keywords = keywords,
        operator = operator
    )
}
