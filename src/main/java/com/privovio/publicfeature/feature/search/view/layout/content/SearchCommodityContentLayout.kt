/*
 * Renders the commodity search results area, switching on the search working state between
 * nothing, a full-screen loader, an empty-result message or a scrollable result list. The list
 * puts the commodity result and optional AI questions first, then optional sections that each
 * appear only when their delegate is injected, then forum articles under a sticky header that load
 * more pages when the list reaches its end. The entry point first starts per-delegate effects that
 * collect one-off events into onUiAction and that ask each delegate to load data for the current
 * commodities. The list's item keys are tab indices, so the scroll position can be mapped back to
 * a tab for the tab row and analytics.
 */
package com.privovio.publicfeature.feature.search.view.layout.content

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.extension.logSchTopicShowed
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.search.R
import com.privovio.publicfeature.feature.search.model.manager.contract.stockguru.data.SearchAiQuestionsPackage
import com.privovio.publicfeature.feature.search.view.component.brokerreport.SearchCommodityBrokerReportModelDelegate
import com.privovio.publicfeature.feature.search.view.component.brokerreport.SearchCommodityBrokerReportView
import com.privovio.publicfeature.feature.search.view.component.brokerreport.data.SearchCommodityBrokerReportItem
import com.privovio.publicfeature.feature.search.view.component.brokerreport.data.SearchCommodityBrokerReportParam
import com.privovio.publicfeature.feature.search.view.component.brokerreport.data.SearchCommodityBrokerReportUiRequest
import com.privovio.publicfeature.feature.search.view.component.forum.SearchCommodityForumArticleItem
import com.privovio.publicfeature.feature.search.view.component.forum.SearchCommodityForumModelDelegate
import com.privovio.publicfeature.feature.search.view.component.forum.SearchCommodityForumTitle
import com.privovio.publicfeature.feature.search.view.component.forum.data.SearchCommodityForumUiRequest
import com.privovio.publicfeature.feature.search.view.component.hotnews.SearchCommodityHotNewsModelDelegate
import com.privovio.publicfeature.feature.search.view.component.hotnews.SearchCommodityHotNewsView
import com.privovio.publicfeature.feature.search.view.component.hotnews.data.SearchCommodityHotNewsItem
import com.privovio.publicfeature.feature.search.view.component.hotnews.data.SearchCommodityHotNewsParam
import com.privovio.publicfeature.feature.search.view.component.hotnews.data.SearchCommodityHotNewsUiRequest
import com.privovio.publicfeature.feature.search.view.component.kolopinion.SearchCommodityKolOpinionModelDelegate
import com.privovio.publicfeature.feature.search.view.component.kolopinion.SearchCommodityKolOpinionView
import com.privovio.publicfeature.feature.search.view.component.kolopinion.data.SearchCommodityKolOpinionItem
import com.privovio.publicfeature.feature.search.view.component.kolopinion.data.SearchCommodityKolOpinionParam
import com.privovio.publicfeature.feature.search.view.component.kolopinion.data.SearchCommodityKolOpinionUiRequest
import com.privovio.publicfeature.feature.search.view.component.questions.SearchAiQuestionsModelDelegate
import com.privovio.publicfeature.feature.search.view.component.questions.SearchAiQuestionsView
import com.privovio.publicfeature.feature.search.view.component.questions.data.SearchAiQuestionsParam
import com.privovio.publicfeature.feature.search.view.component.result.SearchCommodityCommodityView
import com.privovio.publicfeature.feature.search.view.component.result.data.SearchCommodityCommodityItem
import com.privovio.publicfeature.feature.search.view.component.result.data.SearchCommodityCommodityUiAction
import com.privovio.publicfeature.feature.search.view.component.result.data.SearchCommodityCommodityUiState
import com.privovio.publicfeature.feature.search.view.component.result.data.toSearchCommodityContentUiAction
import com.privovio.publicfeature.feature.search.view.component.tabrow.SearchCommodityContentTabRow
import com.privovio.publicfeature.feature.search.view.component.tabrow.data.SearchContentTab
import com.privovio.publicfeature.feature.search.view.component.tabrow.data.getTopicAnalyticsType
import com.privovio.publicfeature.feature.search.view.layout.content.data.SearchCommodityContentUiAction
import com.privovio.publicfeature.ui.foundation.component.common.LoadingView
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.ui.foundation.theme.ColorFF181818
import com.privovio.publicfeature.ui.foundation.theme.ColorFF1E1E1E
import com.privovio.publicfeature.ui.foundation.theme.ColorFF808080

/**
 * 搜尋結果內容 Layout
 *
 * 根據 [searchWorkingState] 顯示不同狀態：
 * - Loading: 顯示 loading
 * - Loaded: 顯示搜尋結果，無結果時顯示空結果
 * - Error: 顯示空結果
 *
 * @param tabs 已知 tab 清單。
 * @param selectedTab 當前 selected tab。
 * @param commodityUiState 搜尋成功後的 Commodity UI state。
 * @param searchWorkingState 搜尋的 working state。
 * @param searchText 搜尋的關鍵字，供子 view 建立 request 使用。
 * @param listState 搜尋結果內容 `LazyColumn` 使用的 state。未傳入時會自行建立。
 * @param modifier Modifier
 * @param additionalContentWorkingState 下方其他內容的載入狀態。
 * @param onUiAction 透過 [SearchCommodityContentUiAction] 通知使用者的動作。
 * @param searchAiQuestionsModel 透過注入 SearchAiQuestionsModelDelegate
 * 來顯示 AI 問題，此區塊會在搜尋結果下方。
 * @param kolOpinionModel 透過注入 [SearchCommodityKolOpinionModelDelegate]
 * 來顯示 Kol 觀點，此區塊會在搜尋結果之後。
 * @param brokerReportModel 透過注入 [SearchCommodityBrokerReportModelDelegate]
 * 來顯示券商報告，此區塊會在 Kol 觀點之後。
 * @param hotNewsModel 透過注入 [SearchCommodityHotNewsModelDelegate]
 * 來顯示熱門新聞，此區塊會在券商報告之後。
 * @param forumModel 透過注入 [SearchCommodityForumModelDelegate]
 * 來顯示討論區文章，此區塊會在熱門新聞之後。
 */
@Composable
fun SearchCommodityContentLayout(
    tabs: List<SearchContentTab>,
    selectedTab: SearchContentTab,
    commodityUiState: SearchCommodityCommodityUiState,
    searchWorkingState: WorkingState,
    searchText: String,
    modifier: Modifier = Modifier,
    listState: LazyListState = rememberLazyListState(),
    additionalContentWorkingState: WorkingState = WorkingState.Idle,
    onUiAction: (SearchCommodityContentUiAction) -> Unit = {},
    searchAiQuestionsModel: SearchAiQuestionsModelDelegate? = null,
    kolOpinionModel: SearchCommodityKolOpinionModelDelegate? = null,
    brokerReportModel: SearchCommodityBrokerReportModelDelegate? = null,
    hotNewsModel: SearchCommodityHotNewsModelDelegate? = null,
    forumModel: SearchCommodityForumModelDelegate? = null
) {
    // These helpers are called before the state switch, so events are collected and load requests
    // are sent even while the search is Idle, Loading or Error. Each helper null-checks its
    // delegates, so a section without a delegate starts no effect.
    HandleChildComponentEvents(
        kolOpinionModel = kolOpinionModel,
        brokerReportModel = brokerReportModel,
        hotNewsModel = hotNewsModel,
        forumModel = forumModel,
        onUiAction = onUiAction
    )

    // Requests are keyed on the commodity list, so a new result list that is not equal to the old
    // one sends the requests again for every present delegate. An unchanged list sends them again
    // only on the next resume.
    HandleChildComponentDataLoading(
        commodities = commodityUiState.commodities,
        kolOpinionModel = kolOpinionModel,
        brokerReportModel = brokerReportModel,
        hotNewsModel = hotNewsModel,
        forumModel = forumModel
    )

    // Keyed on both text and state: when a search finishes (the state becomes Loaded), or the text
    // changes while the state is already Loaded, the list jumps to its first item, the commodity
    // block. A new result therefore does not open at the old scroll position. Other states leave
    // the position alone, and the list is not composed in them.
    LaunchedEffect(searchText, searchWorkingState) {
        if (searchWorkingState is WorkingState.Loaded) {
            listState.scrollToItem(0)
        }
    }

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // Idle renders nothing. Error reuses the empty-result message, and its throwable is not
        // shown.
        when (searchWorkingState) {
            is WorkingState.Idle -> {
                // 初始狀態不顯示任何內容
            }

            is WorkingState.Loading -> {
                LoadingView(modifier = Modifier.fillMaxSize())
            }

            is WorkingState.Loaded -> {
                // An empty commodity list hides every section, including the delegate-driven ones.
                // Those delegates have still been asked to load, with the empty list.
                if (commodityUiState.commodities.isEmpty()) {
                    EmptyResultView(modifier = Modifier.fillMaxSize())
                } else {
                    SearchCommodityContentView(
                        tabs = tabs,
                        selectedTab = selectedTab,
                        commodityUiState = commodityUiState,
                        searchText = searchText,
                        listState = listState,
                        additionalContentWorkingState = additionalContentWorkingState,
                        onUiAction = onUiAction,
                        modifier = Modifier.fillMaxSize(),
                        searchAiQuestionsModel = searchAiQuestionsModel,
                        kolOpinionModel = kolOpinionModel,
                        brokerReportModel = brokerReportModel,
                        hotNewsModel = hotNewsModel,
                        forumModel = forumModel
                    )
                }
            }

            is WorkingState.Error -> {
                EmptyResultView(modifier = Modifier.fillMaxSize())
            }
        }
    }
}

/**
 * Stacks the optional tab row above the result list. The list gets weight(1f), so it takes the
 * remaining height and scrolls inside the Column instead of making the Column taller.
 */
@Composable
private fun SearchCommodityContentView(
    tabs: List<SearchContentTab>,
    selectedTab: SearchContentTab,
    commodityUiState: SearchCommodityCommodityUiState,
    searchText: String,
    listState: LazyListState,
    additionalContentWorkingState: WorkingState,
    onUiAction: (SearchCommodityContentUiAction) -> Unit,
    modifier: Modifier = Modifier,
    searchAiQuestionsModel: SearchAiQuestionsModelDelegate? = null,
    kolOpinionModel: SearchCommodityKolOpinionModelDelegate? = null,
    brokerReportModel: SearchCommodityBrokerReportModelDelegate? = null,
    hotNewsModel: SearchCommodityHotNewsModelDelegate? = null,
    forumModel: SearchCommodityForumModelDelegate? = null
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 多於一個 tab 時才顯示 tab row
        if (tabs.size > 1) {
            // remember keyed on onUiAction keeps the same lambda instance across recompositions,
            // so the tab row gets an unchanged callback and can skip recomposing. A new onUiAction
            // rebuilds the lambda.
            val onTabClick = remember(onUiAction) {
                { tab: SearchContentTab ->
                    onUiAction(SearchCommodityContentUiAction.ClickTab(tab))
                }
            }

            // Selection is not changed here. A click is only reported as ClickTab, and the caller
            // has to pass the new selectedTab back in.
            SearchCommodityContentTabRow(
                selectedTab = selectedTab,
                tabs = tabs,
                onTabSelected = onTabClick,
            )
        }

        SearchCommodityContentList(
            tabs = tabs,
            searchText = searchText,
            listState = listState,
            commodityUiState = commodityUiState,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            additionalContentWorkingState = additionalContentWorkingState,
            onUiAction = onUiAction,
            searchAiQuestionsModel = searchAiQuestionsModel,
            kolOpinionModel = kolOpinionModel,
            brokerReportModel = brokerReportModel,
            hotNewsModel = hotNewsModel,
            forumModel = forumModel
        )
    }
}

/**
 * 依捲動位置通知目前所在的 tab，並在捲到底時載入更多討論區文章。
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun SearchCommodityContentList(
    tabs: List<SearchContentTab>,
    searchText: String,
    listState: LazyListState,
    commodityUiState: SearchCommodityCommodityUiState,
    additionalContentWorkingState: WorkingState,
    onUiAction: (SearchCommodityContentUiAction) -> Unit,
    modifier: Modifier = Modifier,
    searchAiQuestionsModel: SearchAiQuestionsModelDelegate? = null,
    kolOpinionModel: SearchCommodityKolOpinionModelDelegate? = null,
    brokerReportModel: SearchCommodityBrokerReportModelDelegate? = null,
    hotNewsModel: SearchCommodityHotNewsModelDelegate? = null,
    forumModel: SearchCommodityForumModelDelegate? = null
) {
    // 依 viewport 中央位置推算目前所在的 tab
    val currentTabItem = rememberCurrentTabItem(listState = listState)
    // 目前 tab 由 item key（tab index）推算，改變 item key 會影響 tab 追蹤
    LaunchedEffect(currentTabItem.value, tabs) {
        // The derived tab comes from SearchContentTab.all, not from tabs, so a tab that is not
        // shown is filtered out here. The effect runs only when the centred tab changes. For
        // example, scrolling from the commodity block into the KolOpinion item logs that topic
        // once (only when getTopicAnalyticsType gives a type) and reports ScrollToContentTabItem.
        // A null tab, from a non-Int key, does nothing, and the last reported tab stands.
        currentTabItem.value?.let { tab ->
            if (tab in tabs) {
                tab.getTopicAnalyticsType()?.let { type ->
                    analyticsAdapter.logSchTopicShowed(type)
                }
                onUiAction(SearchCommodityContentUiAction.ScrollToContentTabItem(tab))
            }
        }
    }

    // With no forum model this is null, and orEmpty then gives no articles, so the forum block and
    // the paging effect both stay off. collectAsStateWithLifecycle collects only while the
    // lifecycle is at least started.
    val forumUiState = forumModel?.searchCommodityForumUiState?.collectAsStateWithLifecycle()
    val articles = forumUiState?.value?.articles.orEmpty()
    // True only when the forum working state equals WorkingState.Loading. It drives both the
    // paging guard and the bottom spinner of the forum block.
    val isForumLoading = forumUiState?.value?.workingState == WorkingState.Loading

    // canScrollForward is read during composition, so this composable recomposes when it flips. It
    // is also false when all content fits in the viewport, so a short list counts as already at
    // its end and pages as soon as its first articles arrive.
    val isLastItemVisible = listState.canScrollForward.not()
    // The effect is keyed on isLastItemVisible and on whether any articles exist, so it runs when
    // the end is reached or the first articles arrive, and not again until the list scrolls away
    // and back. articles and isForumLoading are read as they were when the effect started.
    LaunchedEffect(isLastItemVisible, articles.isNotEmpty()) {
        // Non-empty articles are required, so the first page comes only from LoadInitialArticles
        // in HandleChildComponentDataLoading, and this effect only fetches later pages. The
        // isForumLoading guard stops a second request while one is in flight.
        if (
            isLastItemVisible &&
            forumModel != null &&
            articles.isNotEmpty() &&
            isForumLoading.not()
        ) {
            forumModel.setForumUiRequest(SearchCommodityForumUiRequest.LoadMoreArticles)
        }
    }

    // spacedBy(8.dp) puts 8dp between every pair of items. This includes the gaps between the
    // forum header and each article, and before the loading rows.
    LazyColumn(
        modifier = modifier,
        state = listState,
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Item keys are tab index Ints, so rememberCurrentTabItem can map a visible item back to
        // its tab. The commodity result and the AI questions share this one item, so both count as
        // the Commodity tab.
        item(key = SearchContentTab.Commodity.index) {
            // Commodity-level actions are converted with toSearchCommodityContentUiAction before
            // they reach the layout's single callback.
            val onCommodityUiAction = remember(onUiAction) {
                { commodityUiAction: SearchCommodityCommodityUiAction ->
                    onUiAction(commodityUiAction.toSearchCommodityContentUiAction())
                }
            }

            SearchCommodityCommodityView(
                uiState = commodityUiState,
                searchText = searchText,
                onUiAction = onCommodityUiAction,
                modifier = Modifier.fillMaxWidth()
            )

            // singleOrNull gives a commodity only when exactly one matched. Two matches give null,
            // for example, and the questions then get only the search text. This param is built on
            // every composition of the item, while the later sections remember theirs by
            // searchText.
            searchAiQuestionsModel?.let { searchAiQuestionsModel ->
                val singleCommodity = commodityUiState.commodities.singleOrNull()
                val param = SearchAiQuestionsParam(
                    searchText = searchText,
                    searchCommodity = singleCommodity
                )

                val onQuestionsPackageClick = remember(onUiAction) {
                    { questionsPackage: SearchAiQuestionsPackage ->
                        onUiAction(SearchCommodityContentUiAction.ClickSearchAiQuestion(questionsPackage = questionsPackage))
                    }
                }

                SearchAiQuestionsView(
                    modifier = Modifier.fillMaxWidth(),
                    param = param,
                    model = searchAiQuestionsModel,
                    onQuestionClick = onQuestionsPackageClick
                )
            }
        }

        // When the delegate is absent, the KolOpinion key is missing from the list, so tab
        // tracking can never report that tab.
        kolOpinionModel?.let {
            item(key = SearchContentTab.KolOpinion.index) {
                // The divider is inside the section's own item, so its top offset is the item's
                // offset, and the section counts as centred from the divider on.
                SearchCommodityContentDivider()

                // Keyed on searchText, so the view keeps the same param instance until the text
                // changes. Changes in the commodity list reach the delegate through
                // LoadKolOpinionItems instead.
                val param = remember(searchText) {
                    SearchCommodityKolOpinionParam(searchText = searchText)
                }

                val onItemClick = remember(onUiAction) {
                    { item: SearchCommodityKolOpinionItem ->
                        onUiAction(
                            SearchCommodityContentUiAction.ClickKolOpinionItem(
                                item = item
                            )
                        )
                    }
                }

                SearchCommodityKolOpinionView(
                    modifier = Modifier.fillMaxWidth(),
                    param = param,
                    model = it,
                    onItemClick = onItemClick
                )
            }
        }

        // Same pattern as the KolOpinion section: the item and its BrokerReport key exist only
        // when the delegate is injected.
        brokerReportModel?.let {
            item(key = SearchContentTab.BrokerReport.index) {
                SearchCommodityContentDivider()

                val param = remember(searchText) {
                    SearchCommodityBrokerReportParam(searchText = searchText)
                }

                // Each click is wrapped as ClickBrokerReportItem, so all sections report through
                // the one onUiAction.
                val onItemClick = remember(onUiAction) {
                    { item: SearchCommodityBrokerReportItem ->
                        onUiAction(
                            SearchCommodityContentUiAction.ClickBrokerReportItem(item = item)
                        )
                    }
                }

                SearchCommodityBrokerReportView(
                    modifier = Modifier.fillMaxWidth(),
                    param = param,
                    model = it,
                    onItemClick = onItemClick
                )
            }
        }

        hotNewsModel?.let {
            // Hot news is keyed with the News tab index, so tab tracking reports News while this
            // section is centred.
            item(key = SearchContentTab.News.index) {
                SearchCommodityContentDivider()

                val param = remember(searchText) {
                    SearchCommodityHotNewsParam(searchText = searchText)
                }

                val onItemClick = remember(onUiAction) {
                    { item: SearchCommodityHotNewsItem ->
                        onUiAction(
                            SearchCommodityContentUiAction.ClickHotNewsItem(
                                item = item
                            )
                        )
                    }
                }

                // The more-click carries no item and maps to the single ClickHotNewsMore action.
                val onMoreClick = remember(onUiAction) {
                    { onUiAction(SearchCommodityContentUiAction.ClickHotNewsMore) }
                }

                SearchCommodityHotNewsView(
                    modifier = Modifier.fillMaxWidth(),
                    param = param,
                    model = it,
                    onItemClick = onItemClick,
                    onMoreClick = onMoreClick
                )
            }
        }

        // 討論區文章區塊
        if (forumModel != null && articles.isNotEmpty()) {
            // The divider is its own item with a String key. While it holds the centre, the
            // derived tab is null and no tab is reported.
            item(key = "forum_divider") {
                SearchCommodityContentDivider()
            }

            // The sticky header stays pinned at the top while its articles scroll beneath it. It
            // has its own background so rows do not show through it. Its key is Forum.index, and
            // this header is the only place in the forum block that maps to the Forum tab.
            stickyHeader(key = SearchContentTab.Forum.index) {
                val onForumMoreClick = remember(onUiAction) {
                    { onUiAction(SearchCommodityContentUiAction.ClickForumMore) }
                }

                SearchCommodityForumTitle(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(ColorFF1E1E1E)
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                    onMoreClick = onForumMoreClick
                )
            }

            // Articles are given no key, so they map to no tab while centred. The click lambda is
            // created inline on each composition instead of being remembered.
            items(articles) { article ->
                SearchCommodityForumArticleItem(
                    article = article,
                    onArticleClick = { onUiAction(SearchCommodityContentUiAction.ClickForumArticle(it)) }
                )
            }

            // The paging spinner belongs to the forum block, so it appears only when articles
            // already exist and a forum load is in progress.
            if (isForumLoading) {
                item(key = "forum_loading") {
                    LoadingView(modifier = Modifier.fillMaxWidth())
                }
            }
        }

        // This loader is the last row, shown whenever the additional content is Loading, whichever
        // sections exist. It has a String key, so it never maps to a tab.
        if (additionalContentWorkingState is WorkingState.Loading) {
            item(key = "additional_content_loading") {
                LoadingView(modifier = Modifier.fillMaxWidth())
            }
        }
    }
}

// region Private Components

@Composable
private fun SearchCommodityContentDivider(
    modifier: Modifier = Modifier
) {
    // An 8dp-thick divider used as the gap between sections, inside each section item.
    Divider(
        modifier = modifier,
        color = ColorFF181818,
        thickness = 8.dp
    )
}

/**
 * Starts one coroutine per injected delegate that collects that delegate's event flow through a
 * collector built around onUiAction. collect suspends until the flow ends, so each flow needs its
 * own effect. Each effect is keyed only on its model, so a collector keeps the onUiAction it got
 * when the effect started, and a later callback is picked up only when the model changes.
 */
@Composable
private fun HandleChildComponentEvents(
    kolOpinionModel: SearchCommodityKolOpinionModelDelegate?,
    brokerReportModel: SearchCommodityBrokerReportModelDelegate?,
    hotNewsModel: SearchCommodityHotNewsModelDelegate?,
    forumModel: SearchCommodityForumModelDelegate?,
    onUiAction: (SearchCommodityContentUiAction) -> Unit
) {
    // Collection is cancelled when this model instance is replaced or the layout leaves
    // composition. A new model starts a fresh collection.
    kolOpinionModel?.let { model ->
        LaunchedEffect(model) {
            model.searchCommodityKolOpinionUiEvent.collect(KolOpinionUiEventCollector(onUiAction))
        }
    }

    brokerReportModel?.let { model ->
        LaunchedEffect(model) {
            model.searchCommodityBrokerReportUiEvent.collect(BrokerReportUiEventCollector(onUiAction))
        }
    }

    hotNewsModel?.let { model ->
        LaunchedEffect(model) {
            model.searchCommodityHotNewsUiEvent.collect(HotNewsUiEventCollector(onUiAction))
        }
    }

    forumModel?.let { model ->
        LaunchedEffect(model) {
            model.searchCommodityForumUiEvent.collect(ForumUiEventCollector(onUiAction))
        }
    }
}

/**
 * Sends one load request per injected delegate for the given commodities. LifecycleResumeEffect
 * runs the block on every resume and again whenever commodities changes while resumed, so coming
 * back to the screen requests the data again. The forum request is LoadInitialArticles, which
 * gives the list the articles that later paging depends on.
 */
@Composable
private fun HandleChildComponentDataLoading(
    commodities: List<SearchCommodityCommodityItem>,
    kolOpinionModel: SearchCommodityKolOpinionModelDelegate?,
    brokerReportModel: SearchCommodityBrokerReportModelDelegate?,
    hotNewsModel: SearchCommodityHotNewsModelDelegate?,
    forumModel: SearchCommodityForumModelDelegate?
) {
    kolOpinionModel?.let { model ->
        LifecycleResumeEffect(commodities) {
            model.setUiRequest(
                request = SearchCommodityKolOpinionUiRequest.LoadKolOpinionItems(
                    searchCommodities = commodities
                )
            )

            // onPauseOrDispose is required by LifecycleResumeEffect, and here it is empty, so
            // pausing or disposing does not cancel anything.
            onPauseOrDispose {
            }
        }
    }

    brokerReportModel?.let { model ->
        LifecycleResumeEffect(commodities) {
            model.setUiRequest(
                request = SearchCommodityBrokerReportUiRequest.LoadBrokerReportItems(
                    searchCommodities = commodities
                )
            )

            onPauseOrDispose {
            }
        }
    }

    hotNewsModel?.let { model ->
        LifecycleResumeEffect(commodities) {
            model.setUiRequest(
                request = SearchCommodityHotNewsUiRequest.LoadHotNewsItems(
                    searchCommodities = commodities
                )
            )

            onPauseOrDispose {
            }
        }
    }

    forumModel?.let { model ->
        LifecycleResumeEffect(commodities) {
            model.setForumUiRequest(
                request = SearchCommodityForumUiRequest.LoadInitialArticles(
                    searchCommodities = commodities
                )
            )

            onPauseOrDispose {
            }
        }
    }
}

/**
 * Derives the tab of the section at the middle of the viewport. derivedStateOf re-reads the layout
 * info on each scroll or layout pass, but it notifies readers only when the resulting tab changes.
 * For example, with a viewport from 0 to 1000 the centre is 500. With items at offsets 0
 * (Commodity), 420 (KolOpinion) and 900 (BrokerReport), the last item at or above 500 is
 * KolOpinion, so that tab is returned.
 */
@Composable
private fun rememberCurrentTabItem(
    listState: LazyListState,
): State<SearchContentTab?> {
    return remember {
        derivedStateOf {
            // 取 viewport 中央所在的最後一個可見 item，再以其 key（tab index）對應 tab
            val visibleItemsInfo = listState.layoutInfo
            // The midpoint is taken between the viewport's own start and end offsets, in the same
            // coordinates as each item's offset.
            val viewportCenter = visibleItemsInfo.viewportStartOffset +
                    (visibleItemsInfo.viewportEndOffset - visibleItemsInfo.viewportStartOffset) / 2
            // Only Int keys are looked up. String keys and items without explicit keys give null,
            // and an Int key that matches no tab index also gives null.
            visibleItemsInfo.visibleItemsInfo
                .lastOrNull { it.offset <= viewportCenter }
                ?.key?.let { key ->
                    if (key is Int) SearchContentTab.all.firstOrNull { it.index == key } else null
                }
        }
    }
}

/**
 * 空結果顯示
 */
@Composable
private fun EmptyResultView(
    modifier: Modifier = Modifier
) {
    // Centres a single message in the space it is given. It is used both for an empty Loaded
    // result and for Error.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = stringResource(R.string.public_feature_feature_search_commodity_empty_result),
            color = ColorFF808080,
            fontSize = 16.sp
        )
    }
}

// endregion

// region Previews

@Preview(showBackground = true, backgroundColor = 0xFF000000)
@Composable
private fun SearchCommodityContentLayoutLoadingPreview() {
    // None of the previews injects a delegate, so no optional section, event collection or load
    // request is started in them. This one shows only the full-screen loader.
    PublicFeatureTheme {
        SearchCommodityContentLayout(
            tabs = SearchContentTab.all,
            selectedTab = SearchContentTab.Commodity,
            commodityUiState = SearchCommodityCommodityUiState(),
            searchWorkingState = WorkingState.Loading,
            searchText = "2330"
        )
    }
}

@Preview(showBackground = true, backgroundColor = 0xFF000000)
@Composable
private fun SearchCommodityContentLayoutEmptyPreview() {
    // Loaded state with a default UI state: the empty message shows if its commodity list is
    // empty, and the result list shows otherwise.
    PublicFeatureTheme {
        SearchCommodityContentLayout(
            tabs = SearchContentTab.all,
            selectedTab = SearchContentTab.Commodity,
            commodityUiState = SearchCommodityCommodityUiState(),
            searchWorkingState = WorkingState.Loaded,
            searchText = "2330"
        )
    }
}

@Preview(showBackground = true, backgroundColor = 0xFF000000)
@Composable
private fun SearchCommodityContentLayoutErrorPreview() {
    // Error shows the same empty message as an empty result. The throwable is not displayed.
    PublicFeatureTheme {
        SearchCommodityContentLayout(
            tabs = SearchContentTab.all,
            selectedTab = SearchContentTab.Commodity,
            commodityUiState = SearchCommodityCommodityUiState(),
            searchWorkingState = WorkingState.Error(Throwable()),
            searchText = "2330"
        )
    }
}

@Preview(showBackground = true, backgroundColor = 0xFF000000)
@Composable
private fun SearchCommodityContentLayoutLoadedPreview() {
    // Same inputs as the empty preview, so both render the same view for the default UI state.
    PublicFeatureTheme {
        SearchCommodityContentLayout(
            tabs = SearchContentTab.all,
            selectedTab = SearchContentTab.Commodity,
            commodityUiState = SearchCommodityCommodityUiState(),
            searchWorkingState = WorkingState.Loaded,
            searchText = "2330"
        )
    }
}

@Preview(showBackground = true, backgroundColor = 0xFF000000)
@Composable
private fun SearchCommodityContentLayoutAdditionalContentLoadingPreview() {
    // The additional-content loader is composed only inside the result list, so it appears here
    // only if the default UI state has commodities. This preview also uses a non-default theme
    // type.
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        SearchCommodityContentLayout(
            tabs = SearchContentTab.all,
            selectedTab = SearchContentTab.Commodity,
            commodityUiState = SearchCommodityCommodityUiState(),
            searchWorkingState = WorkingState.Loaded,
            searchText = "2330",
            additionalContentWorkingState = WorkingState.Loading
        )
    }
}

// endregion
