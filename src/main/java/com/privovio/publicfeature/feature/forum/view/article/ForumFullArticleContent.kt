/*
 * Renders one forum article and its comments as a single pull-to-refresh list. The content is
 * stateless: it draws the article, comments, reply state and like animations from its parameters,
 * and turns each gesture into a ForumFullArticleUiAction passed to onAction. Article-level
 * ForumArticleUiActions are wrapped in ArticleAction, and comment-row actions go through a per-row
 * handler built from the row index. Reaching the end of the list requests more comments, and
 * scroll-direction changes are reported through the same callback, so the caller owns all loading
 * and state changes.
 */
package com.privovio.publicfeature.feature.forum.view.article

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.runtime.remember
import com.privovio.publicfeature.feature.forum.view.comment.ForumComment
import com.privovio.publicfeature.ui.foundation.theme.ColorFF424242
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.privovio.publicfeature.feature.forum.model.animation.LikeAnimationProperty
import com.privovio.publicfeature.feature.forum.model.article.Article
import com.privovio.publicfeature.feature.forum.model.article.Author
import com.privovio.publicfeature.feature.forum.model.article.Comment
import com.privovio.publicfeature.feature.forum.model.article.StockTag
import com.privovio.publicfeature.feature.forum.model.reply.ForumReplyState
import com.privovio.publicfeature.feature.forum.model.article.VoteContent
import com.privovio.publicfeature.feature.forum.view.article.data.ForumArticleUiAction
import com.privovio.publicfeature.feature.forum.view.article.data.ForumFullArticleUiAction
import com.privovio.publicfeature.feature.forum.view.article.data.ForumFullArticleUiAction.ScrollList.ScrollDirection
import com.privovio.publicfeature.feature.forum.view.common.animation.ForumLikeAnimationLayout
import com.privovio.publicfeature.feature.forum.view.common.article.ForumArticleAuthorAndCreateTime
import com.privovio.publicfeature.feature.forum.view.common.article.ForumArticleFollowAndDropDownMenu
import com.privovio.publicfeature.feature.forum.view.common.article.ForumArticleImages
import com.privovio.publicfeature.feature.forum.view.common.article.ForumArticleTitle
import com.privovio.publicfeature.feature.forum.view.common.article.ForumArticleYoutubePreviewImage
import com.privovio.publicfeature.feature.forum.view.common.interaction.ForumBookmarkButton
import com.privovio.publicfeature.feature.forum.view.common.interaction.ForumLikeButton
import com.privovio.publicfeature.feature.forum.view.common.interaction.rememberLikeButtonLayoutCoordinates
import com.privovio.publicfeature.feature.forum.view.common.stocktags.ForumStockTags
import com.privovio.publicfeature.feature.forum.view.common.text.ForumWhiteListLinkifyText
import com.privovio.publicfeature.feature.forum.view.vote.ForumVoteContent
import com.privovio.publicfeature.feature.forum.view.vote.data.ForumVoteUiAction
import com.privovio.publicfeature.ui.foundation.extension.rememberIsScrollingUp
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.ColorFF1E1E1E
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFFDDDDDD
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.utils.android.extension.dpToPx

/**
 * Stacks the list, the like-animation layer and the refresh indicator in one Box; later Box
 * children draw on top, so the indicator sits above both. The caller may pass lazyListState to
 * keep or drive the scroll position; otherwise one is remembered here.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ForumFullArticleContent(
    article: Article,
    comments: List<Comment>,
    likeAnimationMap: Map<String, LikeAnimationProperty>,
    isRefreshing: Boolean,
    replyState: ForumReplyState,
    myNewSubCommentsMap: Map<String, List<Comment>>,
    onAction: (ForumFullArticleUiAction) -> Unit,
    onLikeAnimationFinished: (String) -> Unit,
    modifier: Modifier = Modifier,
    lazyListState: LazyListState = rememberLazyListState()
) {
    // Pulling down sends RefreshContent; the spinner follows isRefreshing, so the caller must set
    // it back to false when the refresh ends.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = isRefreshing,
        onRefresh = { onAction(ForumFullArticleUiAction.RefreshContent) }
    )

    Box(modifier = modifier.pullRefresh(pullRefreshState), contentAlignment = Alignment.TopStart) {
        // Reading canScrollForward during composition recomposes this Box whenever that value
        // flips. It is false when the content fits on screen or the list is empty, so this is true
        // on first composition in those cases.
        val isLastItemVisible = !lazyListState.canScrollForward

        // Keyed on the boolean, the effect restarts only when it changes. LoadMoreComments is
        // therefore sent once per arrival at the end, not on every frame spent there, and again
        // only after scrolling away and coming back.
        LaunchedEffect(isLastItemVisible) {
            if (isLastItemVisible)
                onAction.invoke(ForumFullArticleUiAction.LoadMoreComments)
        }

        val isScrollingUp = rememberIsScrollingUp(lazyListState)
        // Runs only when isScrollingUp changes. firstVisibleItemIndex is read once, when the
        // effect starts. For example, scrolling up while item 0 is first visible still reports
        // DOWN; scrolling up from item 3 reports UP.
        LaunchedEffect(isScrollingUp) {
            val scrollDirection = if (
                isScrollingUp
                && lazyListState.firstVisibleItemIndex > 0
            ) ScrollDirection.UP else ScrollDirection.DOWN
            onAction.invoke(ForumFullArticleUiAction.ScrollList(scrollDirection))
        }

        LazyColumn(
            modifier = Modifier.fillMaxWidth(),
            state = lazyListState
        ) {
            // The EMPTY article adds no items at all, so comments are hidden even when the list
            // holds some, and the empty list also trips the load-more effect above.
            if (article != Article.Regular.EMPTY) {
                item {
                    ForumRegularArticle(
                        article = article,
                        onAction = { articleAction ->
                            onAction.invoke(ForumFullArticleUiAction.ArticleAction(articleAction))
                        }
                    )
                }
                item {
                    /** 所有留言 */
                    ForumCommentsHeader(commentCount = article.commentCount)
                }
                // Rows have no keys, so Compose ties their state to position; index also tells the
                // comment handler and the divider check which row this is.
                itemsIndexed(comments) { index, comment ->
                    ForumFullArticleComment(
                        comment = comment,
                        index = index,
                        isLastComment = index == comments.lastIndex,
                        replyState = replyState,
                        myNewSubCommentsMap = myNewSubCommentsMap,
                        onAction = onAction
                    )
                }
            }
        }

        ForumLikeAnimationLayout(
            likeAnimationMap = likeAnimationMap,
            onAnimationFinished = onLikeAnimationFinished
        )

        PullRefreshIndicator(
            refreshing = isRefreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter)
        )
    }
}

/**
 * One comment row (written from the list's decompiled row pieces): the comment being replied to is marked,
 * its new sub comments shown, menu actions carry the row's index; a divider follows every row but the last.
 */
@Composable
private fun ForumFullArticleComment(
    comment: Comment,
    index: Int,
    isLastComment: Boolean,
    replyState: ForumReplyState,
    myNewSubCommentsMap: Map<String, List<Comment>>,
    onAction: (ForumFullArticleUiAction) -> Unit
) {
    // Only an InputtingCommentReply state whose commentId matches marks a row; Pending and other
    // states leave every row unmarked.
    val isReplying = replyState is ForumReplyState.InputtingCommentReply && comment.commentId == replyState.commentId
    // Kept across recompositions and rebuilt only when the row index or the callback changes.
    val commentOnAction = remember(index, onAction) { ForumCommentActionHandler(index, onAction) }
    ForumComment(
        comment = comment,
        isReplying = isReplying,
        myNewSubComments = myNewSubCommentsMap[comment.commentId] ?: emptyList(),
        onAction = commentOnAction
    )
    if (!isLastComment) {
        Divider(color = ColorFF424242)
    }
}

/**
 * 在Forum Full Article Content展現普通文章
 *
 * @param article 文章內容
 */
@Composable
private fun ForumRegularArticle(
    article: Article,
    onAction: (ForumArticleUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // Both columns below receive the caller's modifier.
    Column(
        modifier = modifier.background(color = ColorFF1E1E1E),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            modifier = modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // The row's width is split 221 to 126 by weight, so for 347 px of width the author
                // block gets 221 px and the follow and menu area 126 px.
                ForumArticleAuthorAndCreateTime(
                    author = article.author,
                    createTimeInMillis = article.createTime,
                    modifier = Modifier
                        .weight(221f)
                        .padding(end = 8.dp),
                    onAction = onAction
                )
                ForumArticleFollowAndDropDownMenu(
                    article = article,
                    modifier = Modifier.weight(126f),
                    onAction = onAction
                )
            }
            // An empty title, as in the vote preview, omits the title and its 8dp vertical
            // padding.
            if (article.title.isNotEmpty()) {
                ForumArticleTitle(
                    title = article.title,
                    modifier = Modifier.padding(vertical = 8.dp)
                )
            }
            if (article.stockTags.isNotEmpty()) {
                ForumStockTags(
                    stockTags = article.stockTags,
                    modifier = Modifier.padding(vertical = 4.dp),
                    onClickStockTag = { onAction.invoke(ForumArticleUiAction.ClickStockTag(it)) }
                )
            }
            // The body text is always shown, even when empty; taps on links reach onAction as
            // ClickLink.
            ForumWhiteListLinkifyText(
                text = article.content,
                onClickLink = { onAction.invoke(ForumArticleUiAction.ClickLink(it)) },
                fontSize = 18.sp
            )
            // An image click sends the whole image list together with the clicked item.
            if (article.contentImages.isNotEmpty()) {
                ForumArticleImages(
                    imageUrls = article.contentImages,
                    onClickImage = { onAction.invoke(ForumArticleUiAction.ClickImage(article.contentImages, it)) }
                )
            }
            // A preview appears only when both the URL and the id are non-empty; either one alone
            // shows nothing.
            if (article.contentYoutubeUrl.isNotEmpty() && article.contentYoutubeId.isNotEmpty()) {
                ForumArticleYoutubePreviewImage(
                    modifier = Modifier.height(204.dp),
                    youtubeUrl = article.contentYoutubeUrl,
                    youtubeId = article.contentYoutubeId,
                    onClickYoutube = { onAction.invoke(ForumArticleUiAction.ClickPlayYoutube(it)) })
            }
            // Only Vote articles show vote content, and only ClickOption is handled here; it is
            // forwarded as ClickVoteOption with the same option.
            if (article is Article.Vote) {
                ForumVoteContent(
                    content = article.voteContent,
                    modifier = Modifier.padding(vertical = 12.dp),
                    onAction = { voteAction ->
                        when (voteAction) {
                            is ForumVoteUiAction.ClickOption -> onAction.invoke(
                                ForumArticleUiAction.ClickVoteOption(
                                    option = voteAction.option
                                )
                            )
                        }
                    }
                )
            }
        }
        // Placed outside the padded column, so the bookmark and like row spans the full width
        // without the 16dp side padding.
        ForumFullArticleInteractionBlock(
            article = article,
            onAction = onAction
        )
    }

}

@Composable
private fun ForumFullArticleInteractionBlock(
    article: Article,
    onAction: (ForumArticleUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The click reports the bookmark state as currently shown, before any toggle, so the
        // receiver decides the new state from it.
        ForumBookmarkButton(
            modifier = Modifier.padding(10.dp),
            isBookmark = article.isBookmark,
            bookmarkCount = article.bookmarkCount,
            onClick = {
                onAction.invoke(
                    ForumArticleUiAction.ClickBookmark(
                        articleId = article.articleId,
                        isBookmarked = article.isBookmark
                    )
                )
            }
        )
        // Holds the like button's latest layout coordinates; each placement overwrites them.
        val likeButtonRootCoords =
            rememberLikeButtonLayoutCoordinates()
        // onGloballyPositioned comes before the 10dp padding, so the stored coordinates are the
        // button's outer bounds; adding 10.dpToPx() on each axis moves the reported point inside
        // that padding. If the button has not been positioned yet, the value is null and the click
        // sends nothing.
        ForumLikeButton(
            modifier = Modifier
                .onGloballyPositioned { layoutCoordinates ->
                    likeButtonRootCoords.value = layoutCoordinates
                }
                .padding(10.dp),
            isLike = article.isLiked,
            likeCount = article.likeCount,
            onClick = {
                likeButtonRootCoords.value?.let { coors ->
                    onAction.invoke(
                            ForumArticleUiAction.ClickLike(
                                article = article,
                                positionInRoot = coors.positionInRoot().plus(
                                    other = Offset(
                                        x = 10.dpToPx(),
                                        y = 10.dpToPx()
                                    )
                                )
                            )
                        )

                }
            }
        )
    }
}

/**
 * 展示所有留言區塊
 *
 * @param commentCount 留言數
 */
@Composable
private fun ForumCommentsHeader(commentCount: Int, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(color = ColorFF333333)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The count is interpolated as given, so zero shows "(0)"; the test tag lets UI tests find
        // this text.
        Text(
            text = "所有回覆 ($commentCount)",
            modifier = Modifier.testTagWithResourceId("comment_count_textView"),
            color = ColorFFDDDDDD,
            fontSize = 15.sp
        )
    }
}

/**
 * One preview per group: a regular article with stock tags and one comment.
 */
@Composable
@Preview(group = "Regular")
private fun ForumFullArticleContentRegularPreview() {
    PublicFeatureTheme {
        regularPreviewContent()
    }
}

/**
 * A vote article with an empty title, no images, no video and one comment.
 */
@Composable
@Preview(group = "Vote")
private fun ForumFullArticleContentVotePreview() {
    PublicFeatureTheme {
        votePreviewContent()
    }
}

/**
 * Shows the EMPTY article, so the list renders no items.
 */
@Composable
@Preview(group = "Empty")
private fun ForumFullArticleContentEmptyPreview() {
    PublicFeatureTheme {
        emptyPreviewContent()
    }
}

/**
 * Shared sample author for the previews.
 */
internal fun getPreviewAuthor() = Author(
    name = "示範用戶",
    level = 16,
    isKol = true
)

/**
 * Five sample tags, enough to exercise the tag row's layout.
 */
internal fun getPreviewStockTags() = listOf(
    StockTag(id = "2458", name = "義隆"),
    StockTag(id = "3545", name = "敦泰"),
    StockTag(id = "2330", name = "台積電"),
    StockTag(id = "2303", name = "聯電"),
    StockTag(id = "2317", name = "鴻海")
)

/**
 * Copies the EMPTY comment and changes only its content and author; the long repeated text
 * exercises line wrapping.
 */
internal fun getPreviewComment() = Comment.EMPTY.copy(
    content = "一直抽換單！慢慢等吧慢慢等吧一直抽換單！慢慢等" +
            "吧慢慢等吧一直抽換單！慢慢等吧慢慢等吧",
    author = getPreviewAuthor()
)

/**
 * The three previews' content (written from their names): a regular article with comments, a vote article
 * and the empty article, which shows nothing.
 */
@Composable
private fun regularPreviewContent() = previewContent(
    Article.Regular.EMPTY.copy(
        articleId = 1L, author = getPreviewAuthor(), title = "示範文章", content = "內容", stockTags = getPreviewStockTags()
    )
)

/**
 * Every Article.Vote field is set explicitly. The VoteContent has no options and a Calendar taken
 * at render time, so this preview depends on when it is drawn.
 */
@Composable
private fun votePreviewContent() = previewContent(
    Article.Vote(
        articleId = 1L, author = getPreviewAuthor(), createTime = 0L, title = "", content = "投票文章",
        contentImages = emptyList(), contentYoutubeUrl = "", contentYoutubeId = "", stockTags = emptyList(),
        likeCount = 0, commentCount = 1, bookmarkCount = 0, isLiked = false, isBookmark = false, isFromUser = false,
        voteContent = VoteContent("誰會漲?", emptyList(), 0, java.util.Calendar.getInstance())
    )
)

@Composable
private fun emptyPreviewContent() = previewContent(Article.Regular.EMPTY)

/**
 * All previews share a no-op onAction and a Pending reply state, so load-more, refresh and click
 * actions do nothing.
 */
@Composable
private fun previewContent(article: Article) = ForumFullArticleContent(
    article = article,
    comments = listOf(getPreviewComment()),
    likeAnimationMap = emptyMap(),
    isRefreshing = false,
    replyState = ForumReplyState.Pending,
    myNewSubCommentsMap = emptyMap(),
    onAction = {},
    onLikeAnimationFinished = {}
)
