/*
 * Builds the comment section of a forum screen and the pieces that sit around it. forumComments
 * adds items to a lazy list: a header with the comment count and an oldest/newest sort toggle,
 * then one row per comment. Root comments and nested replies are drawn differently, with hint rows
 * to expand, collapse or load more replies. The composables hold no comment state of their own;
 * data comes in as plain lists and queries, and every user action goes back out through callbacks
 * carrying the comment, its id or its list index. ForumCommentsEventsEffect is composed next to
 * the list to start the scroll, reply and result-message handling.
 * ForumCommentReactionDetailBottomSheet shows the reaction counts for the comment at a
 * caller-tracked index.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui.comment

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material.Tab
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import com.privovio.publicfeature.feature.club.R
import com.privovio.publicfeature.feature.club.view.club.common.data.ForumMoreOption
import com.privovio.publicfeature.feature.club.view.club.common.data.ScrollToInfo
import com.privovio.publicfeature.feature.club.view.club.common.data.comment.ForumComment
import com.privovio.publicfeature.feature.club.view.club.common.data.reaction.ForumReactionType
import com.privovio.publicfeature.feature.club.view.club.common.funandext.getCommentForumMoreOptions
import com.privovio.publicfeature.feature.club.view.club.common.result.ForumOperationResult
import com.privovio.publicfeature.feature.club.view.club.common.result.ShowMessageWhenHappen
import com.privovio.publicfeature.feature.club.view.club.common.ui.NonFixedSizeTabRow
import com.privovio.publicfeature.feature.club.view.club.common.ui.NonFixedSizeTabRowDefaults
import com.privovio.publicfeature.feature.club.view.club.common.ui.NonFixedSizeTabRowDefaults.tabIndicatorOffset
import com.privovio.publicfeature.feature.club.view.club.common.ui.comment.reaction.ForumCommentReactionDetail
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.utils.android.utils.loadImage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Adds items to the receiver LazyListScope, so it must be called inside a lazy list's content
 * block rather than as a standalone composable. Any colour argument left null falls back to the
 * theme colour chosen in the header item. Every index handed to onCommentMoreClick,
 * onCommentActionDetailClick and onRootNestCommentHintClick is a position in comments, not
 * counting the header item. The caller must therefore resolve it against the same list it passed
 * in. The reply-hint queries are composable lambdas, so they are evaluated during composition of
 * each row.
 */
fun LazyListScope.forumComments(
    unSelectedButtonTitleColor: Color? = null,
    unSelectedButtonBackgroundColor: Color? = null,
    selectedButtonTitleColor: Color? = null,
    selectedButtonBackgroundColor: Color? = null,
    userId: Long,
    isAdmin: Boolean,
    isAsc: Boolean,
    commentCount: Int,
    comments: List<ForumComment>,
    isReachEnd: Boolean,
    memberId: Long? = null,
    onAscChange: (Boolean) -> Unit,
    onPhotoClick: (photos: List<String>, initialIndex: Int) -> Unit,
    onCommentMoreClick: (options: List<ForumMoreOption>, index: Int) -> Unit,
    reactToComment: (commentId: String, reactionType: ForumReactionType) -> Unit,
    onCommentActionDetailClick: (commentIndex: Int) -> Unit,
    isLastNestComment: @Composable (rootCommentId: String, commentId: String) -> Boolean,
    remainNestCommentCount: @Composable (rootCommentId: String) -> Int,
    onLoadMoreNestComment: (comment: ForumComment) -> Unit,
    onReplyClick: (comment: ForumComment) -> Unit,
    isRootNestCommentHintActive: @Composable (rootCommentId: String) -> Boolean,
    isRootNestCommentHintEnabled: @Composable (rootCommentId: String) -> Boolean,
    onRootNestCommentHintClick: (isExpand: Boolean, index: Int) -> Unit
) {
    item {
        // Resolves the theme fallback inside the item, because LocalExtensionColorScheme can only
        // be read from a composable context, not from the LazyListScope builder itself.
        val extensionColorScheme = LocalExtensionColorScheme.current
        CommentHeader(
            unSelectedButtonTitleColor = unSelectedButtonTitleColor ?: extensionColorScheme.textAndIconPrimary,
            unSelectedButtonBackgroundColor = unSelectedButtonBackgroundColor ?: extensionColorScheme.textAndIconSecondary,
            selectedButtonTitleColor = selectedButtonTitleColor ?: extensionColorScheme.textAndIconPrimary,
            selectedButtonBackgroundColor = selectedButtonBackgroundColor ?: extensionColorScheme.textAndIconSecondary,
            isAsc = isAsc,
            commentCount = commentCount,
            onAscChange = onAscChange
        )
    }
    // The header item is added before this check, so it is shown even when there are no comments.
    if (comments.isNotEmpty()) {
        // Each key is the comment id with a "comment:" prefix. This lets Compose keep a row's
        // state when comments are inserted, removed or re-sorted. Two comments with the same id
        // would produce the same key, which a lazy list rejects at runtime.
        items(
            comments.size,
            key = {
                "comment:${comments[it].id}"
            }
        ) { index ->
            val context = LocalContext.current
            val comment = comments[index]
            // The list is flat, with nested replies placed between root comments; isNest alone
            // decides which layout and which extra rows follow.
            if (comment.isNest) {
                // The more-options list is built only when the button is clicked, from userId,
                // isAdmin and memberId. A null memberId gives an empty nonBlockIdList through
                // listOfNotNull. Cancelling a reaction goes through the same reactToComment call,
                // with ForumReactionType.NONE in place of a chosen type.
                ForumNestCommentPost(
                    comment = comment,
                    loadImage = {
                        loadImage(context, it)
                    },
                    onPhotoClick = {
                        onPhotoClick(listOf(it), 0)
                    },
                    onMoreClick = {
                        onCommentMoreClick(
                            comment.getCommentForumMoreOptions(
                                userId = userId,
                                isAdmin = isAdmin,
                                nonBlockIdList = listOfNotNull(memberId)
                            ),
                            index
                        )
                    },
                    onReactionSelect = {
                        reactToComment(comment.id, it)
                    },
                    onReactionCancel = {
                        reactToComment(comment.id, ForumReactionType.NONE)
                    },
                    onActionDetailClick = {
                        onCommentActionDetailClick(index)
                    }
                )
                // The load-more hint is shown only under the reply that the caller reports as last
                // for its parent, and only while replies remain. For example, if
                // remainNestCommentCount returns 3 for the parent, the hint offers 3 more; if it
                // returns 0, nothing is drawn. The click passes this reply, not the parent, to
                // onLoadMoreNestComment.
                if (isLastNestComment(comment.parentId, comment.id)) {
                    val remainCount = remainNestCommentCount(comment.parentId)
                    if (remainCount > 0) {
                        ForumNestCommentsHint(
                            Modifier.fillParentMaxWidth(),
                            paddingValues = PaddingValues(
                                start = 64.dp,
                                bottom = 12.dp
                            ),
                            hintText = stringResource(R.string.public_feature_feature_club_view_other_comments, remainCount), onHintClick = {
                                onLoadMoreNestComment(comment)
                            }
                        )
                    }
                }
            } else {
                // A divider is placed before each root comment but not before replies, so replies
                // stay visually attached to the comment above them.
                ItemDivider()
                ForumCommentPost(
                    comment = comment,
                    loadImage = {
                        loadImage(context, it)
                    },
                    onPhotoClick = {
                        onPhotoClick(listOf(it), 0)
                    },
                    onMoreClick = {
                        onCommentMoreClick(
                            comment.getCommentForumMoreOptions(
                                userId = userId,
                                isAdmin = isAdmin,
                                nonBlockIdList = listOfNotNull(memberId)
                            ),
                            index
                        )
                    },
                    onReactionSelect = {
                        reactToComment(comment.id, it)
                    },
                    onReactionCancel = {
                        reactToComment(comment.id, ForumReactionType.NONE)
                    },
                    onActionDetailClick = {
                        onCommentActionDetailClick(index)
                    },
                    onReplyClick = {
                        onReplyClick(comment)
                    }
                )
                // Hint queries run only for root comments that have replies. A commentCount of 0
                // skips all three queries and draws no hint.
                if (comment.commentCount > 0) {
                    val hintActive = isRootNestCommentHintActive(comment.id)
                    val hintEnable = isRootNestCommentHintEnabled(comment.id)
                    val remainCount = remainNestCommentCount(comment.id)
                    // An active hint means the thread is expanded. It shows the hide text with 8dp
                    // bottom padding. An enabled but inactive hint shows the remaining count with
                    // 12dp padding. With neither flag set, no hint row is drawn. The click sends
                    // !hintActive, so an expanded thread asks to collapse and a collapsed one asks
                    // to expand.
                    if (hintActive || hintEnable) {
                        ForumNestCommentsHint(
                            Modifier.fillParentMaxWidth(),
                            paddingValues = if (hintActive) {
                                PaddingValues(
                                    start = 64.dp,
                                    bottom = 8.dp
                                )
                            } else {
                                PaddingValues(
                                    start = 64.dp,
                                    bottom = 12.dp
                                )
                            }, hintText = if (hintActive) {
                                stringResource(R.string.public_feature_feature_club_hide_comments)
                            } else {
                                stringResource(R.string.public_feature_feature_club_view_other_comments, remainCount)
                            }, onHintClick = {
                                onRootNestCommentHintClick(!hintActive, index)
                            }
                        )
                        // Reached only when the hint is active but not enabled. An extra notice
                        // row follows the hide hint.
                        if (!hintEnable) {
                            ForumNestCommentZoneRemoveHint(
                                modifier = Modifier.fillParentMaxWidth()
                            )
                        }
                    }
                }
            }
        }
        if (isReachEnd) {
            item {

            }
        }
    } else {
        item {

        }
    }
}

/**
 * 留言數量與排序切換標題列
 *
 * @param onAscChange  回傳是否選擇由舊到新排序
 */
@Composable
private fun CommentHeader(
    unSelectedButtonTitleColor: Color,
    unSelectedButtonBackgroundColor: Color,
    selectedButtonTitleColor: Color,
    selectedButtonBackgroundColor: Color,
    isAsc: Boolean,
    commentCount: Int,
    onAscChange: (isAsc: Boolean) -> Unit
) {
    // Header row: the count text takes the free width, and the two-tab sort toggle sits at the
    // right end.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(LocalExtensionColorScheme.current.surfacePrimary)
            .heightIn(min = 48.dp)
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // TabRow Select State
        val selectedTabIndex by remember(isAsc) {
            // Remembered with isAsc as key, so the index is rebuilt whenever the caller flips the
            // order. Tab 0 means oldest first (isAsc true) and tab 1 means newest first. Clicking
            // a tab only calls onAscChange; the highlight moves once the caller passes back the
            // new isAsc.
            mutableIntStateOf(
                value = if (isAsc) 0 else 1
            )
        }
        // weight(1f) lets the text fill the space left by the tab row, and maxLines = 1 keeps a
        // long count from growing the row's height.
        Text(
            modifier = Modifier.weight(1f),
            text = "${commentCount}則留言",
            color = LocalExtensionColorScheme.current.textAndIconPrimary,
            fontSize = 14.sp,
            maxLines = 1
        )
        // The empty divider lambda removes the default divider. The indicator is drawn at zIndex 1
        // beneath the tabs at zIndex 2, so the rounded rectangle acts as a pill behind the
        // selected label. tabPositions[selectedTabIndex] relies on the index being 0 or 1,
        // matching the two tabs below.
        NonFixedSizeTabRow(
            selectedTabIndex = selectedTabIndex,
            modifier = Modifier
                .heightIn(min = 32.dp),
            contentColor = LocalExtensionColorScheme.current.textAndIconSecondary,
            edgePadding = 0.dp,
            divider = {

            },
            indicator = @Composable { tabPositions ->
                NonFixedSizeTabRowDefaults.RoundRectangleIndicator(
                    modifier = Modifier
                        .tabIndicatorOffset(currentTabPosition = tabPositions[selectedTabIndex])
                        .zIndex(1f)
                        .padding(2.dp),
                    color = selectedButtonBackgroundColor,
                    cornerSize = CornerSize(4.dp)
                )
            }
        ) {
            Tab(
                modifier = Modifier
                    .heightIn(min = 32.dp)
                    .zIndex(2f),
                selected = isAsc,
                onClick = {
                    onAscChange(true)
                },
                selectedContentColor = unSelectedButtonTitleColor,
                unselectedContentColor = unSelectedButtonBackgroundColor
            ) {
                // The label colour is set directly from isAsc rather than taken from the Tab's
                // content colours, so it changes in step with the selected state.
                Text(
                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp),
                    text = "由舊到新",
                    color = if (isAsc) selectedButtonTitleColor else selectedButtonBackgroundColor,
                    fontSize = 14.sp
                )
            }
            Tab(
                modifier = Modifier
                    .heightIn(min = 32.dp)
                    .zIndex(2f),
                selected = !isAsc,
                onClick = {
                    onAscChange(false)
                },
                selectedContentColor = unSelectedButtonTitleColor,
                unselectedContentColor = unSelectedButtonBackgroundColor
            ) {
                Text(
                    modifier = Modifier.padding(
                        horizontal = 12.dp,
                        vertical = 4.dp
                    ),
                    text = "由新到舊",
                    color = if (isAsc) selectedButtonBackgroundColor else selectedButtonTitleColor,
                    fontSize = 14.sp
                )
            }
        }
    }
}

/**
 * Full-width horizontal rule, 1dp in the theme border colour by default.
 */
@Composable
private fun ItemDivider(
    color: Color = LocalExtensionColorScheme.current.borderPrimary,
    height: Dp = 1.dp
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(height)
            .background(color = color)
    )
}

/**
 * Centred label flanked by two 32dp by 1dp lines, with 8dp between each part, on a row at least
 * 56dp tall.
 */
@Composable
private fun CommentBottomItem(
    text: String
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 56.dp)
            .background(LocalExtensionColorScheme.current.surfacePrimary)
            .padding(
                horizontal = 36.dp
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(
            8.dp,
            Alignment.CenterHorizontally
        )
    ) {
        Box(
            modifier = Modifier
                .width(32.dp)
                .height(1.dp)
                .background(LocalExtensionColorScheme.current.textAndIconSecondary)
        )
        Text(
            text = text,
            color = LocalExtensionColorScheme.current.textAndIconSecondary,
            fontSize = 16.sp
        )
        Box(
            modifier = Modifier
                .width(32.dp)
                .height(1.dp)
                .background(LocalExtensionColorScheme.current.textAndIconSecondary)
        )
    }
}

/**
 * 範例:
 * ```
 * ForumCommentsEventsEffect(
 * listState = listState,
 * onFetchComments = {
 * viewModel.getInitialData()
 * },
 * replyEvent = flow<>,
 * replyCommentEvent = flow<>,
 * scrollToEvent = flow<>,
 * onReplySuccess = {
 * viewModel.getInitialData()
 * },
 * onReplyCommentSuccess = {
 * viewModel.getInitialData()
 * }
 * )
 * ```
 */
@Composable
fun ForumCommentsEventsEffect(
    listState: LazyListState,
    moreCommentAt: Int = 10,
    replyEvent: Flow<ForumOperationResult>,
    replyCommentEvent: Flow<ForumOperationResult>,
    reportCommentEvent: Flow<ForumOperationResult>,
    deleteCommentEvent: Flow<ForumOperationResult>,
    blockCommentEvent: Flow<ForumOperationResult>,
    scrollToEvent: Flow<ScrollToInfo>,
    onFetchComments: () -> Unit,
    onReplySuccess: () -> Unit,
    onReplyCommentSuccess: () -> Unit
) {
    // LaunchedEffect with a Unit key starts these collectors once, when this composable enters
    // composition. They are not restarted when parameters change, so they keep the flows and
    // lambdas captured on the first composition. Each collector runs in its own child coroutine,
    // so one suspended collection does not block the others. All of them are cancelled together
    // when the effect leaves composition.
    val context = LocalContext.current
    // This composition-bound scope is handed to the scroll-to collector in addition to the
    // effect's own coroutine.
    val scope = rememberCoroutineScope()
    LaunchedEffect(key1 = Unit) {
        launch {
            collectCommentListScroll(
                listState = listState,
                moreCommentAt = moreCommentAt,
                onFetchComments = onFetchComments
            )
        }
        launch {
            replyEvent.collectReplyEvents(
                context = context,
                onReplySuccess = onReplySuccess
            )
        }
        launch {
            replyCommentEvent.collectReplyCommentEvents(
                context = context,
                onReplyCommentSuccess = onReplyCommentSuccess
            )
        }
        launch {
            collectScrollToEvents(
                scrollToEvent = scrollToEvent,
                coroutineScope = scope,
                listState = listState
            )
        }
    }
    // Report, delete and block results are handled by the composable ShowMessageWhenHappen
    // extension, called on every composition rather than inside the LaunchedEffect. Each call gets
    // a fixed success text and a fallback failure text.
    reportCommentEvent.ShowMessageWhenHappen(
        successText = "已檢舉此留言",
        failedDefaultText = "檢舉失敗，請稍後再試"
    )
    deleteCommentEvent.ShowMessageWhenHappen(
        successText = "刪除留言成功",
        failedDefaultText = "刪除失敗，請稍後再試"
    )
    blockCommentEvent.ShowMessageWhenHappen(
        successText = "已封鎖用戶",
        failedDefaultText = "封鎖失敗，請稍後再試"
    )
}

/**
 * @param getCurrentComment  用來取出當前在操作的留言
 */
@Composable
fun ForumCommentReactionDetailBottomSheet(
    showCommentReactionDetail: Boolean,
    articleId: Long?,
    commentIndex: Int,
    getCurrentComment: (index: Int) -> ForumComment?,
    onCommentActionDetailCancel: () -> Unit
) {
    // Nothing is composed while the flag is false, so the lookup below runs only while the sheet
    // is shown.
    if (showCommentReactionDetail) {
        val context = LocalContext.current
        // The comment is fetched through the caller by index. A null comment or a null articleId
        // leaves the sheet empty, even when the flag is true.
        val comment = getCurrentComment(commentIndex)
        if (articleId != null && comment != null) {
            // Zero-count reaction entries are dropped before display. For example, LIKE with 3 and
            // another type with 0 gives a single pair, LIKE to 3. The result is remembered per
            // articleId, so it is recomputed only when articleId changes.
            val keyToCount = remember(articleId) {
                comment.reactions.mapNotNull { (key, value) ->
                    if (value == 0) {
                        null
                    } else {
                        key to value
                    }
                }
            }
            ForumCommentReactionDetail(
                articleId = articleId,
                commentId = comment.id,
                reactions = keyToCount,
                loadImage = { url ->
                    loadImage(context, url)
                },
                onCancel = onCommentActionDetailCancel
            )
        }
    }
}
