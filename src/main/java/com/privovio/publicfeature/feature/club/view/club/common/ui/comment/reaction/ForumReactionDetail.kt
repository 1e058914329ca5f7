/*
 * Shows who reacted to a forum article or to one of its comments, inside a modal bottom sheet
 * drawn over an overlay. The two public entry points differ only in which view model they get from
 * Koin and which initialize call they make. Each hands a pageContent lambda to a shared private
 * layout. That layout builds one "all" tab plus one tab per reaction type over a horizontal pager,
 * and calls pageContent for each page with the reaction types that page covers. The sheet shows
 * itself on first composition and hides on back. It calls onCancel once it is hidden again after
 * having been shown.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui.comment.reaction

import android.graphics.drawable.Drawable
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Tab
import androidx.compose.material.TabPosition
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.feature.club.view.club.club.HorizontalPagerWithVMStoreOwner
import com.privovio.publicfeature.feature.club.view.club.common.data.reaction.ForumReaction
import com.privovio.publicfeature.feature.club.view.club.common.data.reaction.ForumReactionType
import com.privovio.publicfeature.feature.club.view.club.common.funandext.forumReactionPainter
import com.privovio.publicfeature.feature.club.view.club.common.funandext.getUserActionColorBy
import com.privovio.publicfeature.feature.club.view.club.common.ui.OverlayLayout
import com.privovio.publicfeature.ui.foundation.theme.ColorFFE4E6EA
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

/**
 * Article variant: each pager page gets a ForumReactionDetailViewModel, fills it for articleId and
 * the page's reaction types, and renders its showReactions list. The reactions pairs are used only
 * to build the tabs and the per-page type lists.
 */
@Composable
fun ForumReactionDetail(
    modifier: Modifier = Modifier,
    bottomSheetState: ModalBottomSheetState = rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Hidden),
    articleId: Long,
    reactions: List<Pair<ForumReactionType, Int>>,
    loadImage: suspend (url: String) -> Drawable?,
    onCancel: () -> Unit,
) {
    OverlayLayout {
        ForumReactionDetailBottomSheetLayout(
            modifier = modifier,
            bottomSheetState = bottomSheetState,
            reactions = reactions,
            pageContent = { reactionTypes: List<ForumReactionType> ->
                val viewModel = koinViewModel<ForumReactionDetailViewModel>()
                val showReactions: List<ForumReaction>? = viewModel.showReactions.observeAsState().value
                showReactions?.let { reactions ->
                    val fetchMore = remember(viewModel) {
                        {
                            // remember keyed on viewModel keeps one lambda instance across
                            // recompositions, so the column is not handed a new fetchMore on every
                            // LiveData update.
                            viewModel.fetchMore()
                        }
                    }
                    // Nothing is drawn for a page until showReactions emits a non-null list.
                    ForumReactionDetailColumn(
                        reactions = reactions,
                        loadImage = loadImage,
                        fetchMore = fetchMore
                    )
                }
                
                LaunchedEffect(key1 = reactionTypes, key2 = articleId) {
                    // Runs on first composition of the page and again whenever reactionTypes or
                    // articleId changes. reactionTypes is remembered per page, so an ordinary
                    // recomposition does not restart the load.
                    viewModel.initializeForumReactionDetail(
                        articleId = articleId,
                        reactionTypes = reactionTypes
                    )
                }
            },
            onCancel = onCancel
        )
    }
}

/**
 * Comment variant of ForumReactionDetail: same sheet and tabs, but each page uses
 * ForumCommentReactionDetailViewModel and loads reactions for commentId within articleId.
 */
@Composable
fun ForumCommentReactionDetail(
    modifier: Modifier = Modifier,
    bottomSheetState: ModalBottomSheetState = rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Hidden),
    articleId: Long,
    commentId: String,
    reactions: List<Pair<ForumReactionType, Int>>,
    loadImage: suspend (url: String) -> Drawable?,
    onCancel: () -> Unit,
)  {
    OverlayLayout {
        ForumReactionDetailBottomSheetLayout(
            modifier = modifier,
            bottomSheetState = bottomSheetState,
            reactions = reactions,
            pageContent = { reactionTypes: List<ForumReactionType> ->
                val viewModel = koinViewModel<ForumCommentReactionDetailViewModel>()
                val showReactions: List<ForumReaction>? = viewModel.showReactions.observeAsState().value
                showReactions?.let { reactions ->
                    val fetchMore = remember(viewModel) {
                        {
                            viewModel.fetchMore()
                        }
                    }
                    ForumReactionDetailColumn(
                        reactions = reactions,
                        loadImage = loadImage,
                        fetchMore = fetchMore
                    )
                }
                
                LaunchedEffect(key1 = reactionTypes, key2 = articleId, key3 = commentId) {
                    // commentId is also a key, so pointing the sheet at another comment
                    // reinitializes every composed page.
                    viewModel.initializeForumCommentReactionDetail(
                        articleId = articleId,
                        commentId = commentId,
                        reactionTypes = reactionTypes
                    )
                }
            },
            onCancel = onCancel
        )
    }
}

/**
 * Hosts the sheet, opens it once, routes back presses to hide, and turns "hidden after being
 * shown" into onCancel.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterialApi::class)
@Composable
private fun ForumReactionDetailBottomSheetLayout(
    modifier: Modifier = Modifier,
    bottomSheetState: ModalBottomSheetState = rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Hidden),
    contentColor: Color = LocalExtensionColorScheme.current.textAndIconPrimary,
    reactions: List<Pair<ForumReactionType, Int>>,
    pageContent: @Composable (reactionTypes: List<ForumReactionType>) -> Unit,
    onCancel: () -> Unit,
) {
    // Scope for the suspend hide() call launched from the back handler.
    val scope = rememberCoroutineScope()
    // content is empty, so the layout supplies only the scrim and the sheet. The sheet background
    // is transparent, and the content column paints its own surface color.
    ModalBottomSheetLayout(
        modifier = modifier.fillMaxSize(),
        sheetState = bottomSheetState,
        sheetContent = {
            ForumReactionDetailBottomSheetContent(
                reactions = reactions,
                pageContent = pageContent
            )
        },
        sheetContentColor = contentColor,
        scrimColor = LocalExtensionColorScheme.current.surfacePrimary.copy(alpha = 0.7f),
        sheetBackgroundColor = Color.Transparent,
        content = {},
    )
    // Watches target and current sheet values together to detect when the user has closed the
    // sheet by swipe, scrim tap or back.
    LaunchedEffect(Unit) {
        // Counts how often the sheet was shown (half or fully expanded), so the initial hidden
        // state does not cancel.
        var expandedTimes = 0
        // snapshotFlow re-reads the state and emits only when the value changes.
        val targetState = snapshotFlow { bottomSheetState.targetValue }
        val currentState = snapshotFlow { bottomSheetState.currentValue }
        data class SheetStateInfo(
            val target: ModalBottomSheetValue,
            val current: ModalBottomSheetValue,
        )
        // combine emits the latest pair whenever either flow emits, so each emission carries both
        // values.
        targetState.combine(currentState) { target, current ->
            SheetStateInfo(
                target = target,
                current = current
            )
        }.onEach {
            when {
                // Trace: the first emission is Hidden/Hidden with the counter at 0, so nothing
                // happens. After show(), current becomes HalfExpanded or Expanded and the counter
                // rises. Once hide() settles, current and target are both Hidden with the counter
                // above 0, so onCancel fires.
                it.target == ModalBottomSheetValue.Hidden &&
                        it.current == ModalBottomSheetValue.Hidden && expandedTimes > 0 -> {
                    onCancel.invoke()
                }
                // The counter grows on every emission where current is not Hidden, not only once
                // per opening. Only whether it is above zero is checked.
                it.current != ModalBottomSheetValue.Hidden -> {
                    expandedTimes++
                }
            }
        }.collect()
    }
    // Opens the sheet on first composition; the watcher above then starts counting.
    LaunchedEffect(Unit) {
        bottomSheetState.show()
    }
    // Back hides the sheet instead of calling onCancel directly. onCancel then arrives through the
    // state watcher once the sheet reaches Hidden.
    BackHandler {
        scope.launch {
            bottomSheetState.hide()
        }
    }
}

/**
 * Sheet body: a drag handle, a scrollable tab row with a bottom border, and the pager, all capped
 * to part of the available height.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterialApi::class)
@Composable
private fun ForumReactionDetailBottomSheetContent(
    modifier: Modifier = Modifier,
    reactions: List<Pair<ForumReactionType, Int>>,
    backgroundColor: Color = LocalExtensionColorScheme.current.surfacePrimary,
    textColor: Color = LocalExtensionColorScheme.current.textAndIconPrimary,
    fontSize: TextUnit = 16.sp,
    pageContent: @Composable (reactionTypes: List<ForumReactionType>) -> Unit,
) {
    // BoxWithConstraints supplies maxHeight, so the column can be limited to 85% of the space the
    // sheet gets.
    BoxWithConstraints {
        Column(
            modifier = modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .sizeIn(minHeight = 1.dp, maxHeight = maxHeight.times(0.85f))
                .background(backgroundColor)
        ) {
            // A 20dp strip with a centered 29x4dp rounded bar as the drag handle.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(20.dp),
                contentAlignment = Alignment.Center
            ) {
                Box(
                    modifier = Modifier
                        .size(width = 29.dp, height = 4.dp)
                        .background(
                            color = ColorFFE4E6EA,
                            shape = CircleShape
                        )
                )
            }
            val scope = rememberCoroutineScope()
            // Page 0 is "all" and page n is reactions[n - 1]. Three reaction types therefore give
            // four pages.
            val pagerState = rememberPagerState(pageCount = { reactions.size + 1 })
            Box(
                modifier = Modifier.fillMaxWidth()
            ) {
                // A 1dp border line under the tabs, drawn first so the tab row sits on top of it.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(LocalExtensionColorScheme.current.borderPrimary)
                        .align(Alignment.BottomStart)
                )
                // The selected tab follows currentPage, while the indicator follows targetPage.
                // The underline therefore moves to the destination tab as soon as a scroll starts.
                ScrollableTabRow(
                    selectedTabIndex = pagerState.currentPage,
                    backgroundColor = Color.Transparent,
                    edgePadding = 16.dp,
                    indicator = { tabPositions: List<TabPosition> ->
                        val targetPage = pagerState.targetPage
                        val indicator = if (targetPage == 0) {
                            // The "all" page gets a fixed theme color; reaction pages get the
                            // color for their type.
                            LocalExtensionColorScheme.current.textAndIconRise
                        } else {
                            // Page n maps to reactions[n - 1]. If that index is out of range, NONE
                            // is used for the color.
                            val (reactionType, _) = reactions.getOrNull(targetPage - 1)
                                ?: (ForumReactionType.NONE to 0)
                            getUserActionColorBy(reactionType)
                        }
                        Box(
                            Modifier.tabIndicatorOffset(tabPositions[targetPage])
                                .fillMaxWidth()
                                .height(2.dp)
                                .background(indicator)
                        )
                    },
                    divider = {},
                    tabs = {
                        val countSum = remember(reactions) {
                            // Total across all types, e.g. [(A, 3), (B, 2)] gives "全部 5". It is
                            // recomputed only when the reactions list changes.
                            reactions.sumOf { it.second }
                        }
                        Tab(
                            selected = pagerState.currentPage == 0,
                            onClick = {
                                scope.launch {
                                    // Tapping a tab animates the pager, and the tab row then
                                    // follows currentPage.
                                    pagerState.animateScrollToPage(0)
                                }
                            },
                            modifier = modifier.sizeIn(minHeight = 38.dp),
                        ) {
                            Text(
                                text = "全部 $countSum",
                                color = textColor,
                                fontSize = fontSize
                            )
                        }
                        for (position in reactions.indices) {
                            // Tab index is the list index plus one, because tab 0 is the "all"
                            // tab.
                            val currentPosition = position + 1
                            val (reactionType, count) = reactions[position]
                            Tab(
                                selected = currentPosition == pagerState.currentPage,
                                onClick = {
                                    scope.launch {
                                        pagerState.animateScrollToPage(currentPosition)
                                    }
                                },
                                modifier = Modifier.sizeIn(minHeight = 38.dp),
                            ) {
                                Row(
                                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                                    verticalAlignment = Alignment.CenterVertically,
                                ) {

                                    // Each reaction tab shows that type's icon followed by its
                                    // count.
                                    Image(
                                        painter = forumReactionPainter(reactionType),
                                        contentDescription = "forum reaction icon"
                                    )
                                    Text(
                                        text = count.toString(),
                                        color = textColor,
                                        fontSize = fontSize
                                    )
                                }
                            }
                        }
                    }
                )
            }
            // Each page has its own ViewModelStoreOwner, so each page loads into its own view model.
            HorizontalPagerWithVMStoreOwner(count = reactions.size + 1, state = pagerState) { page ->
                val reactionTypes = remember(reactions, page) {
                    // Page 0 asks for every type in list order; other pages ask for one type.
                    // Remembering keeps the list equal between recompositions, so the page's
                    // LaunchedEffect does not restart.
                    if (page == 0) reactions.map { it.first } else listOf(reactions[page - 1].first)
                }
                // The caller decides which view model loads the page and how it renders.
                pageContent(reactionTypes)
            }
        }
    }
}
