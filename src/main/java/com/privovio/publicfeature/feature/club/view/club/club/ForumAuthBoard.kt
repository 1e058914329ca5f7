/*
 * Shows one club forum board as a pull-to-refresh list: an optional collapsible row of pinned
 * articles, then the board's articles, loading more pages as the user scrolls to the end.
 * ForumAuthBoard connects ForumBoardViewModel's LiveData and event flows to the stateless
 * ForumAuthBoardContent. It hands that composable lambdas that call the view model to fetch,
 * report, delete, block, react and share. The view model is initialized once per board id and
 * again on each pull to refresh, and handlePostUpdated runs whenever postUpdated changes.
 * ForumAuthBoardContent keeps the selected article and which sheet or dialog is open in local
 * state, so the more-options sheet, the report dialog and the reaction detail all act on the
 * article last chosen in a cell. Navigation is left to the caller's goTo callbacks.
 */
package com.privovio.publicfeature.feature.club.view.club.club

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.extension.logPostBlockUserClicked
import com.privovio.publicfeature.feature.analytics.extension.logPostEngagementClicked
import com.privovio.publicfeature.feature.analytics.extension.logPostReportClicked
import com.privovio.publicfeature.feature.club.R
import com.privovio.publicfeature.feature.club.view.club.common.data.ForumMarket
import com.privovio.publicfeature.feature.club.view.club.common.data.ForumMoreOption
import com.privovio.publicfeature.feature.club.view.club.common.data.ForumPostUpdated
import com.privovio.publicfeature.feature.club.view.club.common.data.ForumReportOptionDefaults
import com.privovio.publicfeature.feature.club.view.club.common.data.article.ForumNormalArticle
import com.privovio.publicfeature.feature.club.view.club.common.data.board.ForumBoard
import com.privovio.publicfeature.feature.club.view.club.common.data.reaction.ForumReactionType
import com.privovio.publicfeature.feature.club.view.club.common.data.user.ForumUser
import com.privovio.publicfeature.feature.club.view.club.common.funandext.getArticleForumMoreOptions
import com.privovio.publicfeature.feature.club.view.club.common.result.ForumOperationResult
import com.privovio.publicfeature.feature.club.view.club.common.result.ShowMessageWhenHappen
import com.privovio.publicfeature.feature.club.view.club.common.ui.comment.reaction.ForumReactionDetail
import com.privovio.publicfeature.feature.club.view.club.common.ui.dialog.ForumMoreBottomSheet
import com.privovio.publicfeature.feature.club.view.club.common.ui.dialog.ForumReportDialog
import com.privovio.publicfeature.feature.club.view.club.common.ui.stocktag.ForumStockTagTrend
import com.privovio.publicfeature.feature.club.view.club.normalarticledetail.ForumNormalArticleDetailIntent
import com.privovio.publicfeature.feature.club.view.club.normalarticledetail.ForumNormalCell
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.utils.android.utils.loadImage
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.compose.koinViewModel

/**
 * Stateful entry point: it owns the view model, the pull-refresh state and the initialization
 * effects, and passes only plain values and callbacks down to ForumAuthBoardContent. The view
 * model defaults to a Koin-provided instance, so tests or previews can pass their own.
 */
@Composable
fun ForumAuthBoard(
    backgroundColor: Color,
    createdTimeTextColor: Color,
    tagsBackgroundColor: Color,
    tagsButtonTitleColor: Color,
    footerTextColor: Color,
    postDividerColor: Color,
    modifier: Modifier = Modifier,
    isAdmin: Boolean,
    memberId: Long,
    /**
     * 圖板資訊
     */
    board: ForumBoard,
    /**
     * 貼文更新
     */
    postUpdated: ForumPostUpdated,
    /**
     * 股票資訊
     */
    stockTagMarketTypes: List<ForumMarket> = listOf(ForumMarket.TW),
    /**
     * 新增的文章id
     */
    newArticleId: Long = -1,
    /**
     * 社團id
     */
    clubId: Int,
    /**
     * 前往文章詳細
     */
    goToDetail: (
        ForumNormalArticle,
        ForumNormalArticleDetailIntent,
        Boolean
    ) -> Unit,
    /**
     * 前往商品
     */
    goToCommodityInfo: (String) -> Unit,
    /**
     * 前往圖片詳細
     */
    goToImageDetail: (List<String>, Int) -> Unit,
    /**
     * 前往編輯貼文頁
     */
    goToArticleEditPage: (ForumNormalArticle) -> Unit,
    /**
     * 前往文章編輯紀錄
     */
    goToArticleEditHistory: (Long) -> Unit,
    /**
     * 前往外部網頁
     */
    goToWeb: (String) -> Unit,
    /**
     * 論壇看板viewmodel
     */
    viewModel: ForumBoardViewModel = koinViewModel()
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Pinned and normal articles are observed separately and start as empty lists, so the first
    // frame shows an empty list until the view model posts data.
    val pinArticles = viewModel.pinArticles.observeAsState(emptyList())
    val articles = viewModel.articles.observeAsState(emptyList())

    // The same refreshing flag drives both rememberPullRefreshState and PullRefreshIndicator, so
    // the spinner stays visible until the view model reports that initialize has finished.
    val isRefreshing = viewModel.isRefreshing.observeAsState(false).value

    // Pull to refresh reruns initialize with the current board, club and markets, so it follows
    // the same path as the first load. The remember keys make sure a new board or market list is
    // captured instead of a stale one.
    val onRefresh = remember(viewModel, board, clubId, stockTagMarketTypes) {
        {
            viewModel.initialize(
                boardId = board.id.toInt(),
                clubId = clubId,
                stockTagMarketTypes = stockTagMarketTypes
            )
        }
    }
    // The gesture state calls onRefresh when the user pulls past the threshold; it does not set
    // the refreshing flag itself, which comes only from the view model.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = isRefreshing,
        onRefresh = onRefresh,
    )

    // pullRefresh goes on the outer Box so the gesture covers the whole list, and the indicator is
    // drawn above the content, aligned to the top center.
    Box(
        modifier = modifier.pullRefresh(pullRefreshState),
        contentAlignment = Alignment.TopStart
    ) {
        // The pass-through lambdas are wrapped in remember keyed on the view model. This keeps
        // their identity stable across recompositions, so the content is not handed new callbacks
        // on every frame.
        ForumAuthBoardContent(
            backgroundColor = backgroundColor,
            createdTimeTextColor = createdTimeTextColor,
            tagsBackgroundColor = tagsBackgroundColor,
            tagsButtonTitleColor = tagsButtonTitleColor,
            footerTextColor = footerTextColor,
            postDividerColor = postDividerColor,
            modifier = Modifier,
            userId = viewModel.userId,
            isAdmin = isAdmin,
            memberId = memberId,
            pinArticles = pinArticles.value,
            articles = articles.value,
            reportEvent = viewModel.reportEvent,
            deleteEvent = viewModel.deleteEvent,
            blockEvent = viewModel.blockEvent,
            fetch = remember(viewModel) {
                {
                    viewModel.fetch()
                }
            },
            report = remember(viewModel) {
                { articleId: Long, type: Int ->
                    viewModel.reportArticle(articleId, type)
                }
            },
            delete = remember(viewModel) {
                { articleId: Long ->
                    viewModel.deleteArticle(articleId)
                }
            },
            block = remember(viewModel) {
                { user: ForumUser ->
                    viewModel.blockUser(user.id)
                }
            },
            onReactionTypeChanged = remember(viewModel) {
                { articleId: Long, newReactionType: ForumReactionType ->
                    viewModel.reactToArticle(articleId, newReactionType)
                }
            },
            shareArticle = remember(viewModel, context) {
                { article: ForumNormalArticle ->
                    val intent = viewModel.getShareArticleIntent(
                        appName = context.getString(R.string.public_feature_feature_club_app_name),
                        article = article
                    )
                    // startActivity runs with the composable's context, which must be able to
                    // start an activity; the intent itself is built by the view model from the app
                    // name string and the article.
                    context.startActivity(intent)
                }
            },
            goToDetail = goToDetail,
            goToCommodityInfo = goToCommodityInfo,
            goToImageDetail = goToImageDetail,
            goToArticleEditPage = goToArticleEditPage,
            goToArticleEditHistory = goToArticleEditHistory,
            goToWeb = goToWeb
        )

        // Refresh Indicator
        PullRefreshIndicator(
            refreshing = isRefreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
            backgroundColor = Color.Transparent,
            contentColor = LocalExtensionColorScheme.current.textAndIconTheme1
        )
    }

    // The flag is remembered per board id. On the first composition it is true. When board.id
    // changes, a fresh state holding true replaces the old false one, so the effect key flips and
    // the new board is initialized.
    val isInit = remember(board.id) {
        mutableStateOf(true)
    }
    // The effect is keyed on the flag's value. It first runs with true and initializes. Setting
    // the flag to false then restarts the effect with key false, which does nothing. It fires
    // again only when a new board id brings a new true state.
    LaunchedEffect(isInit.value) {
        if (isInit.value) {
            // The flag is cleared before calling initialize, so the restart triggered by this
            // write can never reach a second initialize for the same board.
            isInit.value = false
            viewModel.initialize(
                boardId = board.id.toInt(),
                clubId = clubId,
                stockTagMarketTypes = stockTagMarketTypes
            )
        }
    }

    // 監聽貼文更新
    LaunchedEffect(postUpdated) {
        // Runs on the first composition and again each time postUpdated is not equal to the
        // previous key; if the same value is passed again, the effect does not rerun.
        viewModel.handlePostUpdated(postUpdated)
    }
}

/**
 * Stateless list and dialog layer. It never touches the view model directly; every action leaves
 * through a callback, and every operation result arrives through the three event flows.
 */
@Composable
private fun ForumAuthBoardContent(
    backgroundColor: Color,
    createdTimeTextColor: Color,
    tagsBackgroundColor: Color,
    tagsButtonTitleColor: Color,
    footerTextColor: Color,
    postDividerColor: Color,
    modifier: Modifier = Modifier,
    userId: Long,
    isAdmin: Boolean,
    memberId: Long,
    pinArticles: List<ForumNormalArticle>,
    articles: List<ForumNormalArticle>,
    reportEvent: Flow<ForumOperationResult>,
    deleteEvent: Flow<ForumOperationResult>,
    blockEvent: Flow<ForumOperationResult>,
    fetch: () -> Unit,
    report: (articleId: Long, type: Int) -> Unit,
    delete: (articleId: Long) -> Unit,
    block: (user: ForumUser) -> Unit,
    onReactionTypeChanged: (articleId: Long, newReactionType: ForumReactionType) -> Unit,
    shareArticle: (article: ForumNormalArticle) -> Unit,
    goToDetail: (
        ForumNormalArticle,
        ForumNormalArticleDetailIntent,
        Boolean
    ) -> Unit,
    goToCommodityInfo: (String) -> Unit,
    goToImageDetail: (List<String>, Int) -> Unit,
    goToArticleEditPage: (ForumNormalArticle) -> Unit,
    goToArticleEditHistory: (Long) -> Unit,
    goToWeb: (String) -> Unit
) {
    val context = LocalContext.current
    val listState = rememberLazyListState()
    // Holds the article whose more button or reaction summary was tapped last. It is not cleared
    // when a sheet or dialog closes, which lets the report dialog opened from the more-options
    // sheet still target that article.
    var selectedArticle by remember {
        mutableStateOf<ForumNormalArticle?>(null)
    }
    // These three flags control the reaction detail, the more-options sheet and the report dialog.
    // Each is opened by a cell or sheet callback and closed by the matching cancel or select
    // handler.
    var showReactionDetail by remember {
        mutableStateOf(false)
    }
    var showMoreOptions by remember {
        mutableStateOf(false)
    }
    var showReportDialog by remember {
        mutableStateOf(false)
    }

    // The pinned row, when present, takes lazy index 0 and articles follow. So
    // layoutInfo.totalItemsCount in the paging effect is articles.size plus one when pins exist,
    // and articles.size otherwise.
    LazyColumn(
        modifier = modifier
            .fillMaxSize()
            .background(backgroundColor),
        state = listState,
    ) {
        when {
            // With no pinned articles, no header item is emitted at all, so the first article sits
            // at index 0.
            pinArticles.isNotEmpty() -> {
                item {
                    ForumBoardPinItem(
                        pinArticles = pinArticles,
                        goToDetail = {
                            goToDetail(
                                it,
                                ForumNormalArticleDetailIntent.ARTICLE,
                                isAdmin
                            )
                        }
                    )
                }
            }

            else -> {
                //do nothing
            }
        }

        // Items are keyed by position only. Each divider lives inside its article's item instead
        // of being a separate item, so it does not change the item count used for paging.
        items(articles.size) {
            val article = articles[it]
            // Each cell captures its own article. Index-based callbacks such as stockTagTrend and
            // onStockTagsClick read article.stockTags at an index supplied by ForumNormalCell, so
            // that index must lie within the article's stockTags.
            ForumNormalCell(
                article = article,
                stockTagTrend = { tagIndex ->
                    article.stockTags[tagIndex].let { tag -> ForumStockTagTrend(tag.id, tag.market) }
                },
                backgroundColor = backgroundColor,
                createdTimeTextColor = createdTimeTextColor,
                tagsBackgroundColor = tagsBackgroundColor,
                tagsButtonTitleColor = tagsButtonTitleColor,
                footerContentColor = footerTextColor,
                loadImage = { url ->
                    loadImage(context, url)
                },
                onMoreClick = {
                    selectedArticle = article
                    showMoreOptions = true
                },
                onStockTagsClick = {
                    val commodityId = article.stockTags[it].id
                    goToCommodityInfo(commodityId)
                },
                onCellClick = {
                    goToDetail(
                        article,
                        ForumNormalArticleDetailIntent.ARTICLE,
                        isAdmin
                    )
                },
                onPhotoClick = { displayMedium, index ->
                    goToImageDetail(displayMedium, index)
                },
                onActionDetailClick = {
                    selectedArticle = article
                    showReactionDetail = true
                },
                onCommentInfoClick = {
                    goToDetail(
                        article,
                        ForumNormalArticleDetailIntent.COMMENT,
                        isAdmin
                    )
                },
                onReactionSelect = {
                    analyticsAdapter.logPostEngagementClicked(
                        from = "club",
                        tab = "like",
                        articleId = article.id.toString()
                    )
                    onReactionTypeChanged(
                        article.id,
                        it
                    )
                },
                onReactionCancel = {
                    onReactionTypeChanged(
                        article.id,
                        ForumReactionType.NONE
                    )
                },
                onCommentClick = {
                    analyticsAdapter.logPostEngagementClicked(
                        from = "club",
                        tab = "comment",
                        articleId = article.id.toString()
                    )
                    goToDetail(
                        article,
                        ForumNormalArticleDetailIntent.REPLY,
                        isAdmin
                    )
                },
                onShareClick = {
                    analyticsAdapter.logPostEngagementClicked(
                        from = "club",
                        tab = "share",
                        articleId = article.id.toString()
                    )
                    shareArticle(article)
                },
                onUrlClick = goToWeb
            )
            // The 8 dp divider is drawn after every article except the last. For example, with 3
            // articles, indices 0 and 1 get a divider and index 2 does not.
            if (it != articles.lastIndex) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(8.dp)
                        .background(postDividerColor)
                )
            }
        }
    }

    // The detail is shown only while the flag is set and an article is selected; if
    // selectedArticle is null, nothing is drawn even though the flag stays true.
    if (showReactionDetail) {
        selectedArticle?.also { article ->
            val content = remember(article) {
                // Only reaction types with a non-zero count are kept and turned into pairs. For
                // example, a map of LIKE to 4 and another type to 0 becomes a single pair for LIKE
                // with 4. The list is recomputed only when the selected article changes.
                article.reactions
                    .filter { it.value != 0 }
                    .map { it.key to it.value }
            }
            ForumReactionDetail(
                articleId = article.id,
                reactions = content,
                loadImage = { url ->
                    loadImage(context, url)
                },
                onCancel = remember {
                    {
                        showReactionDetail = false
                    }
                }
            )
        }
    }

    if (showMoreOptions) {
        // Options depend on the viewer's id, admin status and memberId, which is passed as the
        // only entry of nonBlockIdList. If no article is selected, the sheet falls back to a
        // report-only list.
        val options = selectedArticle?.let {
            it.getArticleForumMoreOptions(
                userId = userId,
                isAdmin = isAdmin,
                nonBlockIdList = listOf(memberId)
            )
        } ?: listOf(ForumMoreOption.ReportArticle())

        // onOption performs the action and then always closes the sheet. onOptionSelected only
        // logs analytics, so the two callbacks split the action from its tracking.
        ForumMoreBottomSheet(
            onCancel = {
                showMoreOptions = false
            },
            options = options,
            onOption = {
                when (it) {
                    is ForumMoreOption.ReportArticle -> {
                        // Reporting is a two-step flow: the sheet closes and the report dialog
                        // opens. The dialog then reads the still-set selectedArticle to know which
                        // article to report.
                        showReportDialog = true
                    }

                    is ForumMoreOption.Block -> {
                        // Block passes the author object, and the outer lambda reduces it to the
                        // author's id for the view model.
                        selectedArticle?.also { article ->
                            block(article.author)
                        }
                    }

                    is ForumMoreOption.DeleteArticle -> {
                        selectedArticle?.also { article ->
                            delete(article.id)
                        }
                    }

                    is ForumMoreOption.EditArticle -> {
                        selectedArticle?.also { article ->
                            goToArticleEditPage(article)
                        }
                    }

                    is ForumMoreOption.ViewArticleEditHistory -> {
                        selectedArticle?.also { article ->
                            goToArticleEditHistory(article.id)
                        }
                    }

                    is ForumMoreOption.ReportComment,
                    is ForumMoreOption.DeleteComment -> {

                    }
                }
                showMoreOptions = false
            },
            onOptionSelected = { selectedOption ->
                selectedArticle?.id?.run {
                    // Inside run, the receiver is the selected article's id, so each toString call
                    // sends that id as text to the analytics call. Only report and block are
                    // logged; other options are ignored here.
                    when (selectedOption) {
                        is ForumMoreOption.ReportArticle -> {
                            analyticsAdapter.logPostReportClicked(
                                "club",
                                toString()
                            )
                        }

                        is ForumMoreOption.Block -> {
                            analyticsAdapter.logPostBlockUserClicked(
                                "club",
                                toString()
                            )
                        }

                        else -> {}
                    }
                }
            }
        )
    }

    // Choosing a report reason sends the selected article's id with the option's type code and
    // then closes the dialog. If no article is selected, the dialog closes without reporting.
    if (showReportDialog) {
        ForumReportDialog(
            options = ForumReportOptionDefaults.normalArticleReportOptions,
            onSelect = {
                selectedArticle?.also { article ->
                    report(article.id, it.type)
                }
                showReportDialog = false
            },
            onCancel = {
                showReportDialog = false
            }
        )
    }

    // Each operation's result flow is collected by ShowMessageWhenHappen with a fixed success text
    // and a default failure text, so report, delete and block outcomes surface as messages without
    // extra state here.
    reportEvent.ShowMessageWhenHappen(
        successText = "已檢舉此貼文",
        failedDefaultText = "檢舉失敗，請稍後再試"
    )
    deleteEvent.ShowMessageWhenHappen(
        successText = "刪除貼文成功",
        failedDefaultText = "刪除失敗，請稍後再試"
    )
    blockEvent.ShowMessageWhenHappen(
        successText = "已封鎖用戶",
        failedDefaultText = "封鎖失敗，請稍後再試"
    )

    // Infinite paging. Collection is conflated and each layout snapshot waits 300 ms, so a fast
    // fling triggers one check on a settled layout instead of one per frame. prevTotalCount goes
    // back to 0 when the list shrinks, as after a refresh reloads the first page.
    LaunchedEffect(Unit) {
        // Lives for the whole composition, keyed on Unit, so prevTotalCount persists between
        // layout changes. For example, with 1 pin row and 20 articles the count is 21; reaching
        // index 20 fetches and stores 21. If that fetch adds nothing, the count stays 21 and no
        // further fetch happens until it grows.
        var prevTotalCount = 0
        // snapshotFlow re-emits whenever the layout info read inside it changes, such as on
        // scrolling or when items are added, so this runs on every settled layout change rather
        // than only on explicit scroll events.
        snapshotFlow { listState.layoutInfo }
            .conflate()
            .onEach { delay(300) }
            .onEach { layoutInfo ->
                val totalCount = layoutInfo.totalItemsCount
                // An empty layout has no visible items; that snapshot is skipped, and no fetch is
                // attempted when the list is empty.
                val lastVisibleIndex = layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: return@onEach
                // For example, after loading 41 items, a refresh back to 21 makes 21 less than 41,
                // so the counter resets to 0. If the user is at the end, the next check then
                // fetches again.
                if (totalCount < prevTotalCount) prevTotalCount = 0
                // Load the next page once the end is reached and the list has grown since the last load
                if (lastVisibleIndex >= totalCount - 1 && totalCount > prevTotalCount) {
                    prevTotalCount = totalCount
                    // fetch is not awaited. If it fails or returns no rows, the count does not
                    // grow, so it is not retried until the list changes size.
                    fetch()
                }
            }
            .collect()
    }
}

/**
 * Header for pinned articles: a title row with a toggle, an optional horizontal list of pins, and
 * a fixed 8 dp separator below.
 */
@Composable
internal fun ForumBoardPinItem(
    modifier: Modifier = Modifier,
    pinArticles: List<ForumNormalArticle> = emptyList(),
    goToDetail: (ForumNormalArticle) -> Unit
) {
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // rememberSaveable keeps the expanded or collapsed choice across configuration changes;
        // the row starts expanded.
        var expanded by rememberSaveable { mutableStateOf(true) }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 56.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(modifier = Modifier.width(16.dp))
            Text(
                text = stringResource(id = R.string.public_feature_feature_club_pin_articles),
                fontSize = 16.sp,
                color = LocalExtensionColorScheme.current.textAndIconPrimary
            )
            // The weighted spacer pushes the toggle button to the end of the row, whatever the
            // title's width.
            Spacer(modifier = Modifier.weight(1f))
            IconButton(
                onClick = {
                    expanded = !expanded
                }
            ) {
                Icon(
                    imageVector = if (expanded) Icons.Filled.ExpandLess else Icons.Filled.ExpandMore,
                    contentDescription = if (expanded) {
                        "expand less"
                    } else {
                        "expand more"
                    }
                )
            }
        }
        // The horizontal scroll state is created even while collapsed, so scroll position is kept
        // while the header stays in composition.
        val listState = rememberLazyListState()
        when (expanded) {
            true -> {
                // The caller's modifier is applied to this row, not to the outer column.
                LazyRow(
                    modifier = modifier
                        .fillMaxWidth(),
                    state = listState,
                    contentPadding = PaddingValues(
                        start = 16.dp,
                        end = 16.dp,
                        bottom = 16.dp
                    ),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    items(pinArticles.size) {
                        // ForumBoardPinItemContent returns a composable function. It is invoked
                        // right away with this LazyItemScope and the item index, and it receives
                        // the whole pinned list to pick the entry for that index.
                        ForumBoardPinItemContent(
                            items = pinArticles,
                            context = context,
                            goToDetail = goToDetail,
                        )(this, it)
                    }
                }
            }

            else -> {
                //do nothing
            }
        }
        // The 8 dp separator is always drawn, expanded or not, which separates the header from the
        // first article.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(8.dp)
                .background(LocalExtensionColorScheme.current.surfaceBackground1)
        )
    }
}
