/*
 * Holds composable lambdas that draw the investment strategy list in fixed states. Some are bare
 * placeholders: a full-size loading view, a full-size empty view and a load-more spinner. The rest
 * are sample screens that call InvestmentStrategyListContent with a hand-built
 * InvestmentStrategyListUiState: card style with data, loading, loaded but empty, and timeline
 * style. Every sample passes an empty onUiRequest, so taps and list requests do nothing. Sample
 * post times are offsets from the current clock, so relative times come out the same whenever a
 * sample is drawn.
 */
package com.privovio.publicfeature.feature.newsfeed.view.articlelist

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.domain.usecase.newsfeed.data.InvestmentStrategyArticleItem
import com.privovio.publicfeature.feature.newsfeed.view.articlelist.data.InvestmentStrategyListUiState
import com.privovio.publicfeature.feature.newsfeed.view.articlelist.data.InvestmentStrategyWorkingState
import com.privovio.publicfeature.feature.newsfeed.view.articlelist.data.NewsfeedListStyle
import com.privovio.publicfeature.feature.newsfeed.view.common.TimelineDateGrouper
import java.util.Calendar

/**
 * Each member is an internal var holding one composable lambda, and none of them reads another's
 * state.
 */
object `ComposableSingletons$InvestmentStrategyListScreenKt` {
    /**
     * Draws only LoadingView, stretched to the whole available space.
     */
    internal var `lambda$-1767083250`: @Composable () -> Unit = {
        LoadingView(
            modifier = Modifier
                .fillMaxSize(),
        )
    }

    /**
     * Draws only EmptyView, stretched to the whole available space.
     */
    internal var `lambda$-1760921146`: @Composable () -> Unit = {
        EmptyView(
            modifier = Modifier
                .fillMaxSize(),
        )
    }

    /**
     * The LazyItemScope receiver means this lambda can only be invoked within a lazy list item.
     */
    internal var `lambda$1459345977`: @Composable LazyItemScope.() -> Unit = {
        LoadMoreSpinner()
    }

    /**
     * Loaded card-style sample for a signed-in user, with three articles chosen to cover different
     * cases. The first article is sticky and has three stock tags. The second is walled and has no
     * tags. The third is plain and has two tags. Their post times are 16 minutes, 3 days and 2
     * hours before now, so the list order given here is not sorted by time. Each article calls
     * Calendar.getInstance() on its own, so no instance is shared.
     */
    internal var `lambda$-922927711`: @Composable () -> Unit = {
        val mockArticles =
            listOf(
                InvestmentStrategyArticleItem(
                    id = "article-1",
                    title = "【最新消息】台積電先進封裝爆單，「12檔概念股」有望受惠？",
                    thumbnail = "https://example.com/image.jpg",
                    authorId = "acme",
                    authorName = "Acme官方",
                    postTime =
                        java.util.Calendar.getInstance()
                            .apply { add(java.util.Calendar.MINUTE, -16) },
                    commentCount = 525,
                    pricingModel = InvestmentStrategyArticleItem.PricingModel.Normal,
                    stockTags = listOf(
                        InvestmentStrategyArticleItem.StockTag(
                            "2330",
                            "台積電"
                        ), InvestmentStrategyArticleItem.StockTag(
                            "NVDA",
                            "NVDA"
                        ), InvestmentStrategyArticleItem.StockTag(
                            "00919",
                            "群益台灣精選高息"
                        )
                    ),
                    isWall = false,
                    isSticky = true,
                ),
                InvestmentStrategyArticleItem(
                    id = "article-2",
                    title = "技術分析入門：如何判斷起漲點",
                    thumbnail = "https://example.com/image2.jpg",
                    authorId = "analyst",
                    authorName = "技術分析師",
                    postTime =
                        java.util.Calendar.getInstance()
                            .apply { add(java.util.Calendar.DAY_OF_YEAR, -3) },
                    commentCount = 5280,
                    pricingModel = InvestmentStrategyArticleItem.PricingModel.Normal,
                    stockTags = emptyList(),
                    isWall = true,
                    isSticky = false,
                ),
                InvestmentStrategyArticleItem(
                    id = "article-3",
                    title = "【熱門文章】AI 概念股大漲，這些股票你不能錯過！",
                    thumbnail = "https://example.com/image3.jpg",
                    authorId = "investor",
                    authorName = "投資達人",
                    postTime =
                        java.util.Calendar.getInstance()
                            .apply { add(java.util.Calendar.HOUR, -2) },
                    commentCount = 12345,
                    pricingModel = InvestmentStrategyArticleItem.PricingModel.Normal,
                    stockTags = listOf(
                        InvestmentStrategyArticleItem.StockTag(
                            "2330",
                            "台積電"
                        ), InvestmentStrategyArticleItem.StockTag(
                            "2454",
                            "聯發科"
                        )
                    ),
                    isWall = false,
                    isSticky = false,
                ),
            )
        InvestmentStrategyListContent(
            uiState =
                InvestmentStrategyListUiState(
                    articles = mockArticles,
                    workingState = InvestmentStrategyWorkingState.Loaded,
                    isAuthenticated = true,
                ),
            style = NewsfeedListStyle.Card,
            onUiRequest = { },
        )
    }

    /**
     * Only workingState is set to Loading, so articles, isAuthenticated and the other fields keep
     * InvestmentStrategyListUiState's defaults.
     */
    internal var `lambda$-207670466`: @Composable () -> Unit = {
        InvestmentStrategyListContent(
            uiState =
                InvestmentStrategyListUiState(
                    workingState = InvestmentStrategyWorkingState.Loading,
                ),
            style = NewsfeedListStyle.Card,
            onUiRequest = { },
        )
    }

    /**
     * The state is Loaded with an explicitly empty article list. This pairing separates the
     * no-results case from the loading case.
     */
    internal var `lambda$-745995251`: @Composable () -> Unit = {
        InvestmentStrategyListContent(
            uiState =
                InvestmentStrategyListUiState(
                    workingState = InvestmentStrategyWorkingState.Loaded,
                    articles = emptyList(),
                ),
            style = NewsfeedListStyle.Card,
            onUiRequest = { },
        )
    }

    /**
     * Timeline-style sample for a signed-out user. One Calendar is taken as now and cloned for
     * each article, because Calendar.add changes the instance it is called on. Without the clones,
     * both articles would share one object moved by both offsets, ending up 1 day and 1 hour back.
     * The articles are 1 hour and 1 day old, have empty thumbnails, and the second is walled. The
     * same list is passed both as articles and through TimelineDateGrouper.group into
     * timelineGroups, so the flat and grouped data hold the same items.
     */
    internal var `lambda$-792125133`: @Composable () -> Unit = {
        val now = Calendar.getInstance()
        val timelineArticles =
            listOf(
                InvestmentStrategyArticleItem(
                    id = "breaking-1",
                    title = "盤中速報：台積電放量走高，權值股領漲大盤",
                    thumbnail = "",
                    authorId = "acmeairesearcher",
                    authorName = "Acme AI 研究員",
                    postTime =
                        (now.clone() as Calendar)
                            .apply { add(Calendar.HOUR, -1) },
                    commentCount = 1580,
                    pricingModel = InvestmentStrategyArticleItem.PricingModel.Normal,
                    stockTags = emptyList(),
                    isWall = false,
                    isSticky = false,
                ),
                InvestmentStrategyArticleItem(
                    id = "breaking-2",
                    title = "美股收盤：那斯達克創新高，AI 晶片族群強勢",
                    thumbnail = "",
                    authorId = "acmeairesearcher",
                    authorName = "Acme AI 研究員",
                    postTime =
                        (now.clone() as Calendar)
                            .apply { add(Calendar.DAY_OF_YEAR, -1) },
                    commentCount = 23456,
                    pricingModel = InvestmentStrategyArticleItem.PricingModel.Normal,
                    stockTags = emptyList(),
                    isWall = true,
                    isSticky = false,
                ),
            )

        InvestmentStrategyListContent(
            uiState =
                InvestmentStrategyListUiState(
                    articles = timelineArticles,
                    workingState = InvestmentStrategyWorkingState.Loaded,
                    isAuthenticated = false,
                    timelineGroups =
                        TimelineDateGrouper.group(
                            timelineArticles,
                        ),
                ),
            style = NewsfeedListStyle.Timeline,
            onUiRequest = { },
        )
    }
}
