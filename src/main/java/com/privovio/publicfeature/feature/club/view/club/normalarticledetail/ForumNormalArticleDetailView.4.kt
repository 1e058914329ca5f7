/*
 * Builds the scrolling content of a normal forum article's detail screen by adding one keyed list
 * item holding the post and a divider, followed by the comment section that forumComments adds.
 * The post's and the comments' callbacks are forwarded to caller lambdas or to helpers such as
 * invokeArticleAction, submitCommentInput and onCommentClick. The shared inputState and
 * commentState go to both the post's reply action and the comment click handler. The article item
 * is added before the comments, so it always sits above them in the list.
 */
package com.privovio.publicfeature.feature.club.view.club.normalarticledetail

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.club.view.club.common.data.article.ForumNormalArticle
import com.privovio.publicfeature.feature.club.view.club.common.data.comment.ForumComment
import com.privovio.publicfeature.feature.club.view.club.common.data.reaction.ForumReactionType
import com.privovio.publicfeature.feature.club.view.club.common.data.stocktag.ForumStockTag
import com.privovio.publicfeature.feature.club.view.club.common.ui.comment.forumComments
import com.privovio.publicfeature.feature.club.view.club.common.ui.stocktag.ForumStockTagTrend
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

/**
 * Returns the field's current value without changing it. When called inside composition, reading
 * MutableState.value makes the caller recompose on later writes.
 */
private fun readInputValue(inputState: MutableState<TextFieldValue>): TextFieldValue = inputState.value

private fun readSelectedUri(uriState: MutableState<Uri>): Uri = uriState.value

private fun readBooleanState(booleanState: MutableState<Boolean>): Boolean = booleanState.value

/**
 * Writing a different value to a MutableState triggers recomposition of any readers of that state.
 */
private fun writeBooleanState(booleanState: MutableState<Boolean>, value: Boolean) {
    booleanState.value = value
}

private fun readSelectedComment(commentState: MutableState<ForumComment>): ForumComment = commentState.value

/**
 * Adds the article item (post body and divider) followed by the comment list.
 */
@Suppress("LongParameterList", "LongMethod")
private fun lazyListScope(
    lazyListScope: LazyListScope,
    article: ForumNormalArticle,
    commentBackgroundColor: Color,
    commentTitleColor: Color,
    commentBodyColor: Color,
    commentMetaColor: Color,
    userId: Long,
    isLoggedIn: Boolean,
    showComments: Boolean,
    comments: List<ForumComment>,
    isLoading: Boolean,
    replyId: Long?,
    onAuthorClick: (ForumComment) -> Unit,
    onImageClick: (List<String>, Int) -> Unit,
    onCommentReactionSelected: (ForumComment, ForumReactionType) -> Unit,
    onCommentLinkClick: (ForumComment, String) -> Unit,
    onCommentMoreClick: (ForumComment) -> Unit,
    onCommentVoteClick: (ForumComment, Long, Long, Boolean) -> Unit,
    onCommentImageClick: (ForumComment, List<String>, Int) -> Unit,
    onCommentDeleteClick: (ForumComment) -> Unit,
    onLoadMoreReplies: (ForumComment, Long?, Boolean) -> Unit,
    onReplyReactionSelected: (ForumComment, ForumComment, ForumReactionType) -> Unit,
    onCommentReportClick: (ForumComment, Boolean) -> Unit,
    postBackgroundColor: Color,
    postTitleColor: Color,
    postBodyColor: Color,
    postMetaColor: Color,
    postActionColor: Color,
    context: Context,
    onArticleAction: (ForumNormalArticle) -> Unit,
    onStockTagClick: (ForumStockTag) -> Unit,
    onMoreClick: () -> Unit,
    onReactionSelected: (ForumReactionType) -> Unit,
    authorName: String,
    authorId: Long,
    keyboardController: SoftwareKeyboardController?,
    onArticleAuthorClick: () -> Unit,
    onLinkClick: (String) -> Unit,
    inputState: MutableState<TextFieldValue>,
    onCommentSelected: (ForumComment) -> Unit,
    commentState: MutableState<ForumComment>,
) {
    // LazyListScope needs keys that are unique across every item in the list, and a duplicate key
    // throws. The "article:" prefix keeps this key apart from other keys that use the bare id. A
    // stable key lets the post item keep its state when comments are added or removed around it.
    lazyListScope.item(key = "article:${article.id}") {
        // The stock tag slots pass an index rather than a tag, and both look it up in
        // article.stockTags. For example, index 1 resolves to the second tag, and an index past
        // the end throws. Removing a reaction goes through the same onReactionSelected channel as
        // ForumReactionType.NONE, so the caller handles set and clear in one place.
        ForumNormalPost(
            article = article,
            stockTagContent = { tagIndex ->
                val tag = article.stockTags[tagIndex]
                ForumStockTagTrend(tag.id, tag.market)
            },
            backgroundColor = postBackgroundColor,
            titleColor = postTitleColor,
            bodyColor = postBodyColor,
            metaColor = postMetaColor,
            actionColor = postActionColor,
            loadLinkPreview = { url -> loadLinkPreview(context, url) },
            onCommentClick = { invokeArticleAction(article, userId, isLoggedIn, replyId, onArticleAction) },
            onStockTagClick = { tagIndex ->
                onStockTagClick.invoke(article.stockTags[tagIndex])
            },
            onImageClick = onImageClick,
            onMoreClick = onMoreClick,
            onShareClick = {},
            onReactionSelected = { forumReactionType ->
                onReactionSelected.invoke(forumReactionType)
            },
            onReactionRemoved = { onReactionSelected.invoke(ForumReactionType.NONE) },
            onReplyClick = { submitCommentInput(authorName, authorId, keyboardController, inputState) },
            onAuthorClick = { onArticleAuthorClick.invoke() },
            onLinkClick = onLinkClick
        )
        // LocalExtensionColorScheme.current can only be read during composition, which is why it
        // is read here inside the item's content lambda.
        ItemDivider(
            LocalExtensionColorScheme.current.surfaceBackground1,
            8.dp
        )
    }

    // The arguments are positional, so their order must match forumComments' parameter list
    // exactly. Passing article.commentCount gives the section the article's total comment count
    // separately from the comments list it receives. The comment click is wrapped so that the
    // keyboard controller, inputState and commentState travel with the clicked comment.
    lazyListScope.forumComments(
        commentBackgroundColor,
        commentTitleColor,
        commentBodyColor,
        commentMetaColor,
        userId,
        isLoggedIn,
        showComments,
        article.commentCount,
        comments,
        isLoading,
        replyId,
        onAuthorClick,
        onImageClick,
        onCommentReactionSelected,
        onCommentLinkClick,
        onCommentMoreClick,
        onCommentVoteClick,
        onCommentImageClick,
        onCommentDeleteClick,
        { comment -> onCommentClick(keyboardController, onCommentSelected, inputState, commentState, comment) },
        onLoadMoreReplies,
        onReplyReactionSelected,
        onCommentReportClick
    )
}
