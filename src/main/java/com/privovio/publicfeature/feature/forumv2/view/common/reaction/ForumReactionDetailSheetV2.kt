/*
 * Shows a modal bottom sheet of who reacted to an article or to a comment, with one tab for each
 * reaction type whose count is above zero. Each public entry point turns its count map into a tab
 * list sorted by count, collects the view model's reactionsMap state, and passes both to the
 * shared private sheet layout. A LaunchedEffect then asks the view model to initializeAll for the
 * tab types. The private layout shows the sheet on entry and hides it on back. It calls onCancel
 * only after the sheet has been opened and has then settled at Hidden.
 */
package com.privovio.publicfeature.feature.forumv2.view.common.reaction

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privovio.publicfeature.feature.forumv2.model.article.AuthorV2
import com.privovio.publicfeature.feature.forumv2.model.reaction.ForumReactionTypeV2
import com.privovio.publicfeature.feature.forumv2.model.reaction.ForumReactionV2
import com.privovio.publicfeature.feature.forumv2.view.common.OverlayLayoutV2
import com.privovio.publicfeature.feature.forumv2.viewmodel.reaction.ForumCommentReactionDetailViewModelV2
import com.privovio.publicfeature.feature.forumv2.viewmodel.reaction.ForumReactionDetailViewModelV2
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.compose.koinViewModel

/**
 * V2 底部弹窗版本 - 回應詳情 (文章聲量)
 *
 * @param articleId 文章 ID
 * @param reactions 各回應類型的計數 (用於顯示 Tab)
 * @param onCancel 關閉時的回調
 * @param modifier Modifier
 * @param authorMemberId 作者 ID
 * @param bottomSheetState 底部弹窗狀態
 */
@Composable
fun ForumReactionDetailSheetV2(
    articleId: Long,
    reactions: Map<ForumReactionTypeV2, Int>,
    onCancel: () -> Unit,
    modifier: Modifier = Modifier,
    authorMemberId: Long = 0L,
    bottomSheetState: ModalBottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden
    ),
) {
    // 從 reactions Map 構建 Tab 列表 (sorted by count desc)
    val filteredTabs = remember(reactions) {
        // Types with zero or negative counts are dropped, so no empty tab appears. For example,
        // {LIKE=3, LAUGH=0, RICH=7} becomes [(RICH,7),(LIKE,3)]. The sort is stable, so tied
        // counts keep the map's iteration order. Keying remember on reactions rebuilds the list
        // only when an unequal map arrives.
        reactions
            .filter { it.value > 0 }
            .entries
            .sortedByDescending { it.value }
            .map { it.key to it.value }
    }

    OverlayLayoutV2 {
        // The article variant resolves its view model through Koin inside the overlay content,
        // while the comment variant takes it as a parameter that defaults to Koin.
        val viewModel = koinViewModel<ForumReactionDetailViewModelV2>()
        // Collecting with the lifecycle stops collection while the owner is below STARTED, and any
        // new map recomposes the sheet content.
        val reactionsMap by viewModel.reactionsMap.collectAsStateWithLifecycle()

        // fetchMore goes in as a bound function reference, so the content can ask for more items
        // without holding the view model itself.
        ForumReactionDetailBottomSheetLayoutV2(
            modifier = modifier,
            bottomSheetState = bottomSheetState,
            onCancel = onCancel,
            sheetContent = {
                ForumReactionDetailContentV2(
                    reactions = filteredTabs,
                    reactionsMap = reactionsMap,
                    onFetchMore = viewModel::fetchMore,
                    authorMemberId = authorMemberId
                )
            }
        )

        // 初始化所有資料
        LaunchedEffect(articleId, filteredTabs) {
            // Reruns whenever the article or the tab list changes. An empty list skips
            // initialization, so the view model is never started with no types.
            val reactionTypes = filteredTabs.map { it.first }
            if (reactionTypes.isNotEmpty()) {
                viewModel.initializeAll(articleId, reactionTypes)
            }
        }
    }
}

/**
 * V2 底部弹窗版本 - 回應詳情 (留言聲量)
 *
 * @param articleId 文章 ID
 * @param commentId 留言 ID
 * @param reactions 各回應類型的計數 (用於顯示 Tab)
 * @param onCancel 關閉時的回調
 * @param modifier Modifier
 * @param authorMemberId 作者 ID
 * @param viewModel ViewModel
 * @param bottomSheetState 底部弹窗狀態
 */
@Composable
fun ForumCommentReactionDetailSheetV2(
    articleId: Long,
    commentId: String,
    reactions: Map<ForumReactionTypeV2, Int>,
    onCancel: () -> Unit,
    modifier: Modifier = Modifier,
    authorMemberId: Long = 0L,
    viewModel: ForumCommentReactionDetailViewModelV2 = koinViewModel(),
    bottomSheetState: ModalBottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden
    ),
) {
    // 從 reactions Map 構建 Tab 列表 (sorted by count desc)
    val filteredTabs = remember(reactions) {
        // Same tab derivation as the article sheet: positive counts only, highest first.
        reactions
            .filter { it.value > 0 }
            .entries
            .sortedByDescending { it.value }
            .map { it.key to it.value }
    }

    OverlayLayoutV2 {
        // Comment variant: the injected view model supplies reactionsMap just as the article
        // variant does.
        val reactionsMap by viewModel.reactionsMap.collectAsStateWithLifecycle()

        ForumReactionDetailBottomSheetLayoutV2(
            modifier = modifier,
            bottomSheetState = bottomSheetState,
            onCancel = onCancel,
            sheetContent = {
                ForumReactionDetailContentV2(
                    reactions = filteredTabs,
                    reactionsMap = reactionsMap,
                    onFetchMore = viewModel::fetchMore,
                    authorMemberId = authorMemberId
                )
            }
        )

        // 初始化所有資料
        LaunchedEffect(articleId, commentId, filteredTabs) {
            // Keyed on commentId as well, so switching to another comment under the same article
            // reloads the data.
            val reactionTypes = filteredTabs.map { it.first }
            if (reactionTypes.isNotEmpty()) {
                // Unlike the article call, commentId is passed through so the loaded reactions
                // belong to that comment.
                viewModel.initializeAll(articleId, commentId, reactionTypes)
            }
        }
    }
}

/**
 * 底部弹窗布局 (ModalBottomSheetLayout)
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun ForumReactionDetailBottomSheetLayoutV2(
    modifier: Modifier = Modifier,
    bottomSheetState: ModalBottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden
    ),
    contentColor: Color = LocalExtensionColorScheme.current.textAndIconPrimary,
    onCancel: () -> Unit,
    sheetContent: @Composable () -> Unit,
) {
    // hide() is a suspend function and the back callback is not a coroutine, so this scope
    // launches the hide from BackHandler.
    val coroutineScope = rememberCoroutineScope()
    // The main content is empty, so only the scrim and the sheet are drawn. The sheet background
    // is transparent, which leaves sheetContent to draw its own surface. The scrim is
    // surfacePrimary at 70% alpha.
    ModalBottomSheetLayout(
        sheetContent = {
            sheetContent()
        },
        modifier = modifier.fillMaxSize(),
        sheetState = bottomSheetState,
        sheetBackgroundColor = Color.Transparent,
        sheetContentColor = contentColor,
        scrimColor = LocalExtensionColorScheme.current.surfacePrimary.copy(alpha = 0.7f),
        content = {}
    )

    // 監聽 sheet 狀態變化，當從展開狀態變為隱藏時觸發 onCancel
    LaunchedEffect(Unit) {
        // Local to this effect. It stops the sheet's starting Hidden state from firing onCancel
        // before show() has opened it.
        var hasBeenOpened = false
        // combine emits when either targetValue or currentValue changes, once each has produced a
        // first value, so every emission carries both halves of the state.
        snapshotFlow { bottomSheetState.targetValue }
            .combine(snapshotFlow { bottomSheetState.currentValue }) { target, current ->
                target to current
            }
            .onEach { (target, current) ->
                when (target) {
                    // Reaching a half or full target counts as opened, even before the animation
                    // finishes.
                    ModalBottomSheetValue.HalfExpanded,
                    ModalBottomSheetValue.Expanded -> {
                        hasBeenOpened = true
                    }

                    ModalBottomSheetValue.Hidden -> {
                        // Matching target and current means the hide has finished. During a swipe
                        // down, (Hidden, Expanded) does nothing, and the later (Hidden, Hidden)
                        // calls onCancel. A drag that snaps back never reaches this branch.
                        if (hasBeenOpened && target == current) {
                            onCancel()
                        }
                    }
                }
            }
            .collect()
    }

    // 進入時顯示 sheet
    LaunchedEffect(Unit) {
        // The Unit key runs this once per entry into composition. It animates the sheet up from
        // its Hidden start, and the observer above then marks the sheet as opened.
        bottomSheetState.show()
    }

    // 處理返回鍵
    BackHandler {
        // Back hides the sheet instead of calling onCancel directly. The state observer then
        // reports the close once the sheet settles, so back and swipe end in one place.
        coroutineScope.launch {
            bottomSheetState.hide()
        }
    }
}

// region Preview

@Preview(showBackground = true, heightDp = 600)
@Composable
private fun ForumReactionDetailBottomSheetLayoutV2Preview() {
    PublicFeatureTheme {
    }
}

@Preview(showBackground = true, heightDp = 600)
@Composable
private fun ForumReactionDetailBottomSheetLayoutV2WithAuthorPreview() {
    PublicFeatureTheme {
    }
}

/**
 * Sample tabs already in descending count order, the same shape the entry points build from a
 * count map.
 */
internal fun getPreviewReactionsForSheet(): List<Pair<ForumReactionTypeV2, Int>> {
    return listOf(
        ForumReactionTypeV2.LIKE to 128,
        ForumReactionTypeV2.LAUGH to 56,
        ForumReactionTypeV2.RICH to 34,
        ForumReactionTypeV2.SHOCK to 12,
    )
}

/**
 * Sample per-type user lists for the same four types, shaped like reactionsMap. The number of
 * users in each list does not follow the tab counts above.
 */
internal fun getPreviewReactionsMapForSheet(): Map<ForumReactionTypeV2, List<ForumReactionV2>> {
    return mapOf(
        ForumReactionTypeV2.LIKE to listOf(
            ForumReactionV2(
                user = AuthorV2(
                    memberId = 1L,
                    channelId = 100L,
                    name = "投資達人",
                    level = 15,
                    isKol = true
                ),
                type = ForumReactionTypeV2.LIKE
            ),
            ForumReactionV2(
                user = AuthorV2(
                    memberId = 2L,
                    channelId = 101L,
                    name = "股市小白",
                    level = 5,
                    isKol = false
                ),
                type = ForumReactionTypeV2.LIKE
            ),
            ForumReactionV2(
                user = AuthorV2(
                    memberId = 3L,
                    channelId = 102L,
                    name = "市場分析師",
                    level = 20,
                    isKol = true
                ),
                type = ForumReactionTypeV2.LIKE
            )
        ),
        ForumReactionTypeV2.LAUGH to listOf(
            ForumReactionV2(
                user = AuthorV2(
                    memberId = 4L,
                    channelId = 103L,
                    name = "快樂投資人",
                    level = 10,
                    isKol = false
                ),
                type = ForumReactionTypeV2.LAUGH
            )
        ),
        ForumReactionTypeV2.RICH to listOf(
            ForumReactionV2(
                user = AuthorV2(
                    memberId = 5L,
                    channelId = 104L,
                    name = "財富自由",
                    level = 25,
                    isKol = true
                ),
                type = ForumReactionTypeV2.RICH
            )
        ),
        ForumReactionTypeV2.SHOCK to listOf(
            ForumReactionV2(
                user = AuthorV2(
                    memberId = 6L,
                    channelId = 105L,
                    name = "驚訝貓",
                    level = 8,
                    isKol = false
                ),
                type = ForumReactionTypeV2.SHOCK
            )
        )
    )
}

// endregion
