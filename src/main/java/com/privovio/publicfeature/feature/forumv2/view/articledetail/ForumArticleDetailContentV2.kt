/*
 * Renders a forum article detail screen as one lazy list. The list holds the article, a comment
 * header, and then one of three things: the user's own comments plus an unlock overlay when the
 * question is locked, an empty placeholder, or the full comment list with an optional loading row.
 * Pull-to-refresh, each change in scroll position, paging requests, sort changes, unlock taps and
 * scroll-to-top taps all become ForumArticleDetailUiActionV2 values passed to onAction. The caller
 * owns the LazyListState, which both the scroll-direction effect and the load-more check read, and
 * it feeds results back in as parameters.
 */
package com.privovio.publicfeature.feature.forumv2.view.articledetail

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.privovio.publicfeature.feature.forumv2.R
import com.privovio.publicfeature.feature.forumv2.model.article.ArticleV2
import com.privovio.publicfeature.feature.forumv2.model.article.AuthorV2
import com.privovio.publicfeature.feature.forumv2.model.article.CommentV2
import com.privovio.publicfeature.feature.forumv2.model.reply.ForumReplyStateV2
import com.privovio.publicfeature.feature.forumv2.view.articledetail.component.ForumQuestionUnlockOverlayV2
import com.privovio.publicfeature.feature.forumv2.view.articledetail.data.CommentSortOrder
import com.privovio.publicfeature.feature.forumv2.view.articledetail.data.ForumArticleDetailUiActionV2
import com.privovio.publicfeature.feature.forumv2.view.articledetail.data.ScrollDirection
import com.privovio.publicfeature.feature.forumv2.view.comment.ForumCommentV2
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * 論壇文章詳細內容頁。負責整個捲動區域：文章本體、留言標題列與留言列表。
 *
 * 使用 [PullRefreshIndicator] 實作下拉重新整理，父元件只需提供 [isRefreshing] 與 [onAction]。
 * 捲動接近列表底部時自動載入更多留言。
 *
 * 依 [showScrollToTopFab] 於右下角顯示「回到頂端」按鈕。
 */
@Composable
fun ForumArticleDetailContentV2(
    article: ArticleV2,
    comments: List<CommentV2>,
    myNewSubCommentsMap: Map<String, List<CommentV2>>,
    isRefreshing: Boolean,
    isLoadingMoreComments: Boolean,
    hasMoreComments: Boolean,
    showScrollToTopFab: Boolean,
    commentSortOrder: CommentSortOrder,
    replyState: ForumReplyStateV2,
    isQuestionLocked: Boolean,
    myMemberId: Long?,
    listState: LazyListState,
    onAction: (ForumArticleDetailUiActionV2) -> Unit,
    modifier: Modifier = Modifier
) {
    // Read once per composition and captured by the item lambdas below, so every list row and the
    // floating button share one scheme.
    val extensionColorScheme = LocalExtensionColorScheme.current

    // The refreshing flag mirrors isRefreshing, so the spinner stays until the caller sets
    // isRefreshing back to false after handling RefreshContent.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = isRefreshing,
        onRefresh = { onAction(ForumArticleDetailUiActionV2.RefreshContent) }
    )

    // Keyed on listState, so passing a new state object restarts tracking with a fresh baseline.
    // The baseline is seeded from the current position, so the first emission compares equal and
    // is reported as UP.
    LaunchedEffect(listState) {
        var lastIndex = listState.firstVisibleItemIndex
        var lastOffset = listState.firstVisibleItemScrollOffset
        // Emits whenever the index or the offset changes, and distinctUntilChanged drops repeats.
        // For example, going from (3, 120) to (3, 80) is UP, to (4, 0) is DOWN, and an unchanged
        // offset within the same item counts as UP.
        snapshotFlow { listState.firstVisibleItemIndex to listState.firstVisibleItemScrollOffset }
            .distinctUntilChanged()
            .collect { (index, offset) ->
                val isScrollingUp =
                    index < lastIndex || (index == lastIndex && offset <= lastOffset)
                // One ScrollList action is sent per distinct position, so the caller receives a
                // steady stream during a fling and decides what to do with it.
                onAction(
                    ForumArticleDetailUiActionV2.ScrollList(
                        if (isScrollingUp) ScrollDirection.UP else ScrollDirection.DOWN
                    )
                )
                // The baseline moves after each emission, so direction is judged against the
                // previous position rather than the starting one.
                lastIndex = index
                lastOffset = offset
            }
    }

    // Keyed on isQuestionLocked so the captured flag is refreshed when the lock changes.
    // derivedStateOf re-reads layoutInfo on every scroll but only notifies readers when the
    // boolean flips. With 25 items (the article, the header and 23 comments), the threshold is 22,
    // so a last visible index of 22 or more yields true.
    val shouldLoadMore by remember(isQuestionLocked) {
        derivedStateOf {
            val lastVisible = listState.layoutInfo.visibleItemsInfo.lastOrNull()
            !isQuestionLocked &&
                    lastVisible != null &&
                    lastVisible.index >= listState.layoutInfo.totalItemsCount - 3
        }
    }
    // This effect relaunches when shouldLoadMore, hasMoreComments or the comment count changes, so
    // another page is requested while the list stays near its end. A failed page leaves the count
    // as it was and is not retried until the list leaves its end and comes back.
    LaunchedEffect(shouldLoadMore, hasMoreComments, comments.size) {
        // isLoadingMoreComments is not among the effect keys, so it is only checked when the
        // effect starts. While the question is locked, shouldLoadMore stays false and no page is
        // requested.
        if (shouldLoadMore && hasMoreComments && !isLoadingMoreComments) {
            onAction(ForumArticleDetailUiActionV2.LoadMoreComments)
        }
    }

    // Children stack in order, so the refresh indicator and the floating button draw above the
    // list. pullRefresh on the Box receives the list's nested scroll.
    Box(
        modifier = modifier
            .fillMaxSize()
            .pullRefresh(pullRefreshState),
        contentAlignment = Alignment.TopStart
    ) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState
        ) {
            // Computed each time the list content is rebuilt, and only used to tell the header
            // which variant to show.
            val isQuestion = article is ArticleV2.QuestionV2
            // The fixed keys and the commentId keys share one key space. Every key must be unique
            // across the list, since LazyColumn rejects duplicates, and a comment id equal to a
            // fixed key such as "article" would collide.
            item(key = "article") {
                ForumArticleDetailArticleV2(
                    article = article,
                    onAction = { articleAction ->
                        onAction(ForumArticleDetailUiActionV2.ArticleAction(articleAction))
                    }
                )
            }
            // The count comes from article.commentCount, not comments.size, so it does not change
            // as more pages are loaded.
            item(key = "comments_header") {
                ForumArticleDetailCommentsHeaderV2(
                    commentCount = article.commentCount,
                    selectedSortOrder = commentSortOrder,
                    onSortOrderChanged = { sortOrder ->
                        onAction(ForumArticleDetailUiActionV2.ChangeCommentSort(sortOrder))
                    },
                    isQuestion = isQuestion
                )
            }

            // If myMemberId is null, no comment counts as the user's, and every comment goes to
            // the overlay. For example, comments by members 1, 2 and 2 with myMemberId 1 give one
            // normal row and two overlay comments.
            if (isQuestionLocked) {
                // 問答鎖定時只列出自己的留言，其餘留言交給解鎖遮罩預覽
                val myComments = if (myMemberId != null) comments.filter { it.author.memberId == myMemberId } else emptyList()
                val otherComments = if (myMemberId != null) comments.filter { it.author.memberId != myMemberId } else comments

                // Own comments here always get isReplying false and no new sub-comments, so
                // replyState and myNewSubCommentsMap have no effect while the question is locked.
                itemsIndexed(myComments, key = { _, comment -> comment.commentId }) { _, comment ->
                    ForumCommentV2(
                        comment = comment,
                        isReplying = false,
                        myNewSubComments = emptyList(),
                        articleAuthorMemberId = article.author.memberId,
                        articleAuthorAvatarUrl = article.author.avatarUrl,
                        onAction = { commentAction ->
                            onAction(ForumArticleDetailUiActionV2.CommentAction(commentAction))
                        },
                        isBestAnswer = comment.isBestAnswer
                    )
                }
                // The overlay is a single item after the user's own comments. This branch never
                // adds a loading row.
                item(key = "unlock_overlay") {
                    ForumQuestionUnlockOverlayV2(
                        comments = otherComments,
                        articleAuthorMemberId = article.author.memberId,
                        articleAuthorAvatarUrl = article.author.avatarUrl,
                        onClickUnlock = {
                            onAction(ForumArticleDetailUiActionV2.ClickUnlockButton)
                        }
                    )
                }
            } else if (comments.isEmpty()) {
                // Shown only when the question is unlocked and the list is empty. No loading row
                // appears in this branch, even if isLoadingMoreComments is true.
                item(key = "empty_comments") {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(extensionColorScheme.surfaceBackground1)
                            .padding(vertical = 80.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = stringResource(id = R.string.public_feature_feature_forumv2_no_comments),
                            fontSize = 16.textDp,
                            color = extensionColorScheme.textAndIconDisable,
                            textAlign = TextAlign.Center,
                            letterSpacing = 0.4.sp
                        )
                    }
                }
            } else {
                // isReplying is true only for the comment whose id matches the
                // InputtingCommentReply state. The smart cast works because replyState is a
                // parameter and cannot change within this check.
                itemsIndexed(comments, key = { _, comment -> comment.commentId }) { _, comment ->
                    val isReplying = replyState is ForumReplyStateV2.InputtingCommentReply &&
                            replyState.commentId == comment.commentId
                    // A comment with no entry in myNewSubCommentsMap gets an empty list, so the
                    // map only needs entries for comments that have new replies.
                    ForumCommentV2(
                        comment = comment,
                        isReplying = isReplying,
                        myNewSubComments = myNewSubCommentsMap[comment.commentId] ?: emptyList(),
                        articleAuthorMemberId = article.author.memberId,
                        articleAuthorAvatarUrl = article.author.avatarUrl,
                        onAction = { commentAction ->
                            onAction(ForumArticleDetailUiActionV2.CommentAction(commentAction))
                        },
                        isBestAnswer = comment.isBestAnswer
                    )
                }
                // The loading row comes last and adds to totalItemsCount, which shifts the
                // load-more threshold by one while it is shown.
                if (isLoadingMoreComments) {
                    item(key = "loading_more") {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(16.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            CircularProgressIndicator(
                                modifier = Modifier.size(24.dp),
                                color = extensionColorScheme.textAndIconTertiary,
                                strokeWidth = 2.dp
                            )
                        }
                    }
                }
            }

        }

        // Placed after the list so it draws above it, centred at the top. It reads the same
        // isRefreshing as the pull-refresh state, so both agree.
        PullRefreshIndicator(
            refreshing = isRefreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter)
        )

        // Visibility is decided entirely by the caller. A tap only sends ScrollToTop; this
        // composable never moves listState itself.
        if (showScrollToTopFab) {
            // Clip comes before background so the fill takes the rounded shape. Clickable comes
            // before the inner padding so the whole pill, padding included, is the touch target.
            Row(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(end = 16.dp, bottom = 16.dp)
                    .clip(RoundedCornerShape(44.dp))
                    .background(extensionColorScheme.surfaceSecondary)
                    .clickable {
                        onAction(ForumArticleDetailUiActionV2.ScrollToTop)
                    }
                    .padding(horizontal = 8.dp, vertical = 4.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon is decorative with a null description, because the text beside it
                // carries the label.
                Icon(
                    imageVector = ImageVector.vectorResource(id = R.drawable.public_feature_feature_forumv2_scroll_to_top),
                    contentDescription = null,
                    modifier = Modifier.size(14.dp),
                    tint = extensionColorScheme.textAndIconPrimary
                )
                Text(
                    text = stringResource(id = R.string.public_feature_feature_forumv2_scroll_to_top),
                    fontSize = 12.textDp,
                    color = extensionColorScheme.textAndIconPrimary,
                    fontWeight = FontWeight.Medium,
                    letterSpacing = 0.4.sp
                )
            }
        }

    }
}

/**
 * Shows an unlocked regular article with two comments by member 2 while myMemberId is 1, so both
 * appear as normal rows. hasMoreComments is false, so no paging action fires, and the
 * scroll-to-top button is visible.
 */
@Preview
@Composable
private fun ForumArticleDetailContentV2Preview() {
    PublicFeatureTheme(ThemeType.ChipK) {
        ForumArticleDetailContentV2(
            article = ArticleV2.RegularV2.EMPTY.copy(
                articleId = 12345L,
                author = AuthorV2(memberId = 1L, name = "preview author"),
                createTime = System.currentTimeMillis(),
                title = "這是一篇文章標題示例",
                content = "這是文章內容的預覽文字。這裡可以放一段文字來模擬文章內容，包括多行文字的顯示效果。",
                commentCount = 2,
                bookmarkCount = 12,
            ),
            comments = listOf(
                CommentV2.EMPTY.copy(commentId = "7", content = "這是留言內容", author = AuthorV2(memberId = 2L, name = "留言者"), createTime = System.currentTimeMillis()),
                CommentV2.EMPTY.copy(commentId = "8", content = "這是留言內容額圖恩和人骨銀恩歌iunojuio銀行iunigi", author = AuthorV2(memberId = 2L, name = "preview commenter"), createTime = System.currentTimeMillis()),
            ),
            myNewSubCommentsMap = emptyMap(),
            isRefreshing = false,
            isLoadingMoreComments = false,
            hasMoreComments = false,
            showScrollToTopFab = true,
            commentSortOrder = CommentSortOrder.NEW_TO_OLD,
            replyState = ForumReplyStateV2.Pending,
            isQuestionLocked = false,
            myMemberId = 1L,
            listState = rememberLazyListState(),
            onAction = {},
        )
    }
}
