/*
 * Shows a club's boards as a tab row over a horizontal pager, one page per board, with a floating
 * button for starting a post on the current board. ForumClubView reads the boards and the admin,
 * anonymous, pro and per-board posting flags from ForumClubViewModel. A SubcomposeLayout places
 * the tab content and the button, with the button at the bottom end on top of the content. One
 * PagerState is shared by the tab row, the pager, the board bottom sheet and the button, so the
 * current page decides both the selected board and whether posting is offered. Each page renders
 * through boardContent, which by default picks a full board or a login prompt from the board's
 * readable flag.
 */
package com.privovio.publicfeature.feature.club.view.club.club

import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.Tab
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.util.fastForEach
import androidx.compose.ui.util.fastMap
import androidx.compose.ui.util.fastMaxBy
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.extension.logPostAddClicked
import com.privovio.publicfeature.feature.club.view.club.club.measuredisplaywidthtabrow.MeasureDisplayWidthTabRowWithMenu
import com.privovio.publicfeature.feature.club.view.club.club.measuredisplaywidthtabrow.tabIndicatorOffset
import com.privovio.publicfeature.feature.club.view.club.common.data.ForumMarket
import com.privovio.publicfeature.feature.club.view.club.common.data.ForumPostUpdated
import com.privovio.publicfeature.feature.club.view.club.common.data.article.ForumNormalArticle
import com.privovio.publicfeature.feature.club.view.club.common.data.board.ForumBoard
import com.privovio.publicfeature.feature.club.view.club.normalarticledetail.ForumNormalArticleDetailIntent
import com.privovio.publicfeature.ui.foundation.theme.ColorFFDFC8A3
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import kotlinx.coroutines.launch
import org.koin.compose.viewmodel.koinViewModel

/**
 * Entry composable for a club. The default boardContent forwards every color and navigation
 * callback to ForumBoardContent, so a caller can replace the whole page body and keep the tabs,
 * pager and button. The modifier goes to the inner tab Column, not to the SubcomposeLayout.
 */
@Composable
fun ForumClubView(
    modifier: Modifier = Modifier,
    backgroundColor: Color = LocalExtensionColorScheme.current.surfaceBackground1,
    createdTimeTextColor: Color = LocalExtensionColorScheme.current.textAndIconSecondary,
    tagsBackgroundColor: Color = LocalExtensionColorScheme.current.surfacePrimary,
    tagsButtonTitleColor: Color = LocalExtensionColorScheme.current.textAndIconPrimary,
    footerTextColor: Color = LocalExtensionColorScheme.current.textAndIconSecondary,
    hintColor: Color = LocalExtensionColorScheme.current.textAndIconPrimary,
    loginButtonTitleColor: Color = LocalExtensionColorScheme.current.textAndIconInverse,
    loginButtonBackgroundColor: Color = ColorFFDFC8A3,
    postDividerColor: Color = LocalExtensionColorScheme.current.surfaceBackground1,
    clubId: Int,
    memberId: Long,
    initialIndex: Int = 0,
    postUpdated: ForumPostUpdated,
    newArticleId: Long = -1,
    stockTagMarketTypes: List<ForumMarket> = listOf(ForumMarket.TW),
    showBoardTabRow: Boolean = true,
    goToDetail: (article: ForumNormalArticle, forumNormalArticleDetailIntent: ForumNormalArticleDetailIntent, clubIsTrial: Boolean) -> Unit,
    goToCommodityInfo: (commodityId: String) -> Unit,
    goToImageDetail: (urls: List<String>, selectPosition: Int) -> Unit,
    goToArticleCreatingPage: (boardId: Long) -> Unit,
    goToArticleEditPage: (article: ForumNormalArticle) -> Unit,
    goToArticleEditHistory: (articleId: Long) -> Unit,
    goToSubscribe: () -> Unit,
    goToLogin: () -> Unit,
    goToWeb: (url: String) -> Unit,
    boardContent: @Composable (isAdmin: Boolean, isAnonymous: Boolean, board: ForumBoard) -> Unit = { isAdmin, isAnonymous, board ->
        ForumBoardContent(
            backgroundColor = backgroundColor,
            createdTimeTextColor = createdTimeTextColor,
            tagsBackgroundColor = tagsBackgroundColor,
            tagsButtonTitleColor = tagsButtonTitleColor,
            footerTextColor = footerTextColor,
            hintColor = hintColor,
            loginButtonTitleColor = loginButtonTitleColor,
            loginButtonBackgroundColor = loginButtonBackgroundColor,
            postDividerColor = postDividerColor,
            stockTagMarketTypes = stockTagMarketTypes,
            isAdmin = isAdmin,
            isAnonymous = isAnonymous,
            memberId = memberId,
            board = board,
            postUpdated = postUpdated,
            newArticleId = newArticleId,
            clubId = clubId,
            goToDetail = goToDetail,
            goToCommodityInfo = goToCommodityInfo,
            goToImageDetail = goToImageDetail,
            goToArticleEditPage = goToArticleEditPage,
            goToArticleEditHistory = goToArticleEditHistory,
            goToSubscribe = goToSubscribe,
            goToLogin = goToLogin,
            goToWeb = goToWeb
        )
    },
    viewModel: ForumClubViewModel = koinViewModel(),
) {
    // Collected once here and passed down to every board page.
    val isAdmin = viewModel.isAdmin.collectAsState()

    // Boards come from LiveData, so this is null until the view model first sets a value.
    val boards = viewModel.boards.observeAsState()

    // The page count lambda reads the boards on demand and gives 0 while they are null.
    // initialIndex only matters on the first composition, because the state is remembered.
    val state = rememberPagerState(initialIndex) {
        boards.value?.size ?: 0
    }

    // Read by pager index, so entry i is taken as the posting flag of boards[i].
    val canBoardsPost = viewModel.canBoardsPost.collectAsState(initial = emptyList())
    // Used only as a key of the initialize effect below.
    val isPro = viewModel.isPro.collectAsState()

    SubcomposeLayout { constraints ->
        val width = constraints.maxWidth
        // The layout always takes the full maximum size of the incoming constraints.
        val height = constraints.maxHeight
        // Minimums are dropped so the button can measure at its own size instead of being
        // stretched to a parent minimum.
        val looseConstraints = constraints.copy(minWidth = 0, minHeight = 0)

        val contentPlaceable =
            subcompose(ForumClubContent.Content) {
                // Nothing is emitted until the boards arrive, so only the button is placed before
                // then.
                boards.value?.let { boardList ->
                    ForumClubTabContent(
                        modifier = modifier,
                        isAdmin = isAdmin.value,
                        isAnonymous = viewModel.isAnonymousStateFlow
                            .collectAsState().value,
                        boards = boardList,
                        state = state,
                        showBoardTabRow = showBoardTabRow,
                        boardContent = boardContent
                    )
                }
            }.fastMap { it.measure(looseConstraints) }
        // The button is always composed and only scaled to 0 when hidden, so this list always
        // holds one placeable.
        val fabPlaceable =
            subcompose(ForumClubContent.Fab) {
                // Keyed on the posting list, so a new list resets visibility to false first. The
                // effect below then sets it again, and an allowed board's button springs back from
                // 0 to 1.
                val visibility = remember(canBoardsPost.value) { mutableStateOf(false) }
                // Scale follows visibility with a low-stiffness spring, so showing and hiding
                // animate instead of jumping.
                val scale by animateFloatAsState(
                    targetValue = if (visibility.value) 1f else 0f,
                    animationSpec = SpringSpec(stiffness = Spring.StiffnessLow),
                    label = "FloatingButton"
                )

                FloatingActionButton(
                    onClick = {
                        boards.value?.getOrNull(state.currentPage)?.takeIf { visibility.value }?.let {
                            // The click is logged before navigation, with the id of the current
                            // page's board.
                            analyticsAdapter.logPostAddClicked("club")
                            goToArticleCreatingPage(it.id)
                        }
                    },
                    modifier = Modifier.graphicsLayer(
                        scaleX = scale,
                        scaleY = scale
                    ),
                    shape = RoundedCornerShape(8.dp),
                    backgroundColor = LocalExtensionColorScheme.current.textAndIconTheme1,
                    contentColor = LocalExtensionColorScheme.current.textAndIconInverse
                ) {
                    Icon(
                        painter = painterResource(id = com.privovio.publicfeature.feature.club.R.drawable.public_feature_fab_add_post),
                        contentDescription = null
                    )
                }

                LaunchedEffect(key1 = state.currentPage, key2 = canBoardsPost.value, key3 = boards.value) {
                    // Visible when the entry for the current page is true. An empty list, which is
                    // also the initial value, keeps the FAB hidden. A change of page or boards
                    // reruns this check.
                    visibility.value = canBoardsPost.value.getOrNull(state.currentPage) == true
                }
            }.fastMap {
                // measure the composable with the given constraints to obtain the placeable
                it.measure(looseConstraints)
            }
        // The non-null assertion holds because the Fab slot always emits one button.
        val fabHeight = fabPlaceable.fastMaxBy { it.height }!!.height
        val fabWidth = fabPlaceable.fastMaxBy { it.width }!!.width
        val bottomPadding = 24.dp.roundToPx()
        // Example: at density 3, a 2000 px high layout with a 56 dp (168 px) button and a 72 px
        // margin puts the button top at 2000 - (168 + 72) = 1760.
        val fabVerticalPositionPx = height - (fabHeight + bottomPadding)
        // The same 24 dp margin is used at the end edge. Example: 1080 - 72 - 168 = 840 px from
        // the left.
        val fabHorizontalPositionPx = width - bottomPadding - fabWidth

        layout(width, height) {
            // Place the content, then the FAB at the bottom end.
            contentPlaceable.fastForEach {
                it.place(0, 0)
            }
            // The button is placed after the content, so it draws above it.
            fabPlaceable.fastForEach {
                it.place(fabHorizontalPositionPx, fabVerticalPositionPx)
            }
        }
    }

    // Runs initialize again whenever clubId or the pro flag changes, so a change in pro status
    // re-initializes the same club.
    LaunchedEffect(clubId, isPro.value) {
        viewModel.initialize(clubId)
    }
    LaunchedEffect(Unit) {
    }
}

/**
 * Builds the tab row, a 1 dp rule, the pager and a board picker sheet. All of them move the shared
 * PagerState through animateScrollToPage, so the tab selection, the pager and the sheet's selected
 * item always agree.
 */
@Composable
private fun ForumClubTabContent(
    modifier: Modifier = Modifier,
    isAdmin: Boolean,
    isAnonymous: Boolean,
    boards: List<ForumBoard>,
    state: PagerState,
    showBoardTabRow: Boolean = true,
    boardContent: @Composable (isAdmin: Boolean, isAnonymous: Boolean, board: ForumBoard) -> Unit,
) {
    // Opened by the tab row menu, and closed both when the sheet hides and when a board is picked.
    val showBottomSheet = remember {
        mutableStateOf(false)
    }
    Column(
        modifier = modifier.fillMaxSize(),
    ) {
        // With an empty board list the Column stays empty, but the bottom sheet below is still
        // composed with no items.
        if (boards.isNotEmpty()) {
            if (showBoardTabRow) {
                // Selection and indicator follow state.currentPage, so swiping the pager also
                // moves the selected tab.
                MeasureDisplayWidthTabRowWithMenu(
                    selectedTabIndex = state.currentPage,
                    modifier = Modifier.fillMaxWidth(),
                    backgroundColor = Color.Transparent,
                    contentColor = LocalExtensionColorScheme.current.textAndIconSecondary,
                    edgePadding = PaddingValues(
                        horizontal = 0.dp
                    ),
                    indicator = { tabPositions ->
                        TabRowDefaults.Indicator(
                            modifier = Modifier.tabIndicatorOffset(tabPositions[state.currentPage]),
                            height = 3.dp,
                            color = LocalExtensionColorScheme.current.textAndIconTheme1
                        )
                    },
                    divider = {
                        // Prevent show divider
                    },
                    toDrawShowMoreOverlay = true,
                    showMoreOverlay = {
                        Icon(imageVector = Icons.Filled.Menu, contentDescription = "menu")
                    },
                    onMenuClick = {
                        showBottomSheet.value = true
                    },
                ) {
                    // onClick is not a suspend function, so a remembered scope launches the
                    // animated page change.
                    val scope = rememberCoroutineScope()
                    boards.forEachIndexed { index, board ->
                        Tab(
                            selected = state.currentPage == index,
                            onClick = {
                                scope.launch {
                                    // The tab index equals the page index because tabs and pages
                                    // are both built from the same boards list in order.
                                    state.animateScrollToPage(index)
                                }
                            },
                            selectedContentColor = LocalExtensionColorScheme.current.textAndIconTheme1,// 標籤列中選中時的顏色
                            unselectedContentColor = LocalExtensionColorScheme.current.textAndIconSecondary, // 標籤列在未選中時的顏色
                        ) {
                            Row(
                                modifier = Modifier
                                    .heightIn(min = 40.dp)
                                    .padding(horizontal = 16.dp, vertical = 8.dp),
                                horizontalArrangement = Arrangement.spacedBy(2.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // Same readable flag that ForumBoardContent uses to show the login
                                // prompt instead of the board.
                                if (!board.readable) {
                                    Image(
                                        painter = painterResource(id = com.privovio.publicfeature.feature.club.R.drawable.public_feature_feature_club_ic_locker),
                                        contentDescription = "locker"
                                    )
                                }
                                Text(
                                    text = board.name,
                                    fontSize = 16.sp
                                )
                            }
                        }
                    }
                }

                // Draws the line under the tabs in place of the tab row's own divider, which is
                // left empty.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(LocalExtensionColorScheme.current.borderPrimary)
                )
            }

            // The page count matches the PagerState's count lambda, and weight(1f) gives the pager
            // all the height left under the tab row.
            HorizontalPagerWithVMStoreOwner(
                count = boards.size,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                state = state
            ) {
                // The page index maps directly to boards[it].
                boardContent(isAdmin, isAnonymous, boards[it])
            }
        }
    }

    // Separate scope for the sheet, because its callback also needs to launch the animated scroll.
    val coroutineScope = rememberCoroutineScope()
    // Lists the same boards with the current page marked. Picking an index hides the sheet and
    // scrolls the pager to that page.
    ItemSelectedBottomSheet(
        items = boards,
        isVisible = showBottomSheet.value,
        selectedIndex = state.currentPage,
        onHidden = {
            showBottomSheet.value = false
        },
        onSelected = {
            showBottomSheet.value = false
            coroutineScope.launch {
                state.animateScrollToPage(it)
            }
        },
        // The board row of ForumClubViewSlotContents: a subscribers-only badge on a board
        // that is not readable, then the name.
        itemView = forumBoardRow
    )
}

/**
 * Chooses one of two page bodies for a board and passes on only the parameters that body takes.
 */
@Composable
private fun ForumBoardContent(
    backgroundColor: Color,
    createdTimeTextColor: Color,
    tagsBackgroundColor: Color,
    tagsButtonTitleColor: Color,
    footerTextColor: Color,
    hintColor: Color,
    postDividerColor: Color,
    loginButtonTitleColor: Color,
    loginButtonBackgroundColor: Color,
    stockTagMarketTypes: List<ForumMarket> = listOf(ForumMarket.TW),
    isAdmin: Boolean,
    isAnonymous: Boolean,
    memberId: Long,
    board: ForumBoard,
    postUpdated: ForumPostUpdated,
    newArticleId: Long = -1L,
    clubId: Int,
    goToDetail: (article: ForumNormalArticle, forumNormalArticleDetailIntent: ForumNormalArticleDetailIntent, clubIsTrial: Boolean) -> Unit,
    goToCommodityInfo: (commodityId: String) -> Unit,
    goToImageDetail: (urls: List<String>, selectPosition: Int) -> Unit,
    goToArticleEditPage: (article: ForumNormalArticle) -> Unit,
    goToArticleEditHistory: (articleId: Long) -> Unit,
    goToSubscribe: () -> Unit,
    goToLogin: () -> Unit,
    goToWeb: (url: String) -> Unit,
) {
    // Only the board's readable flag decides this; no login state of the user is read here.
    val isAuthUser = board.readable

    if (isAuthUser) {
        // Readable boards get the full article list with the admin flag, the member id and the
        // edit, detail and image callbacks.
        ForumAuthBoard(
            backgroundColor = backgroundColor,
            createdTimeTextColor = createdTimeTextColor,
            tagsBackgroundColor = tagsBackgroundColor,
            tagsButtonTitleColor = tagsButtonTitleColor,
            footerTextColor = footerTextColor,
            postDividerColor = postDividerColor,
            isAdmin = isAdmin,
            memberId = memberId,
            board = board,
            postUpdated = postUpdated,
            stockTagMarketTypes = stockTagMarketTypes,
            newArticleId = newArticleId,
            clubId = clubId,
            goToDetail = goToDetail,
            goToCommodityInfo = goToCommodityInfo,
            goToImageDetail = goToImageDetail,
            goToArticleEditPage = goToArticleEditPage,
            goToArticleEditHistory = goToArticleEditHistory,
            goToWeb = goToWeb
        )
    } else {
        // A board that is not readable shows only a hint and a login button, styled by the hint
        // and login colors.
        ForumAnonymousBoard(
            hintColor = hintColor,
            loginButtonTitleColor = loginButtonTitleColor,
            loginButtonBackgroundColor = loginButtonBackgroundColor,
            goToLogin = goToLogin
        )
    }
}
