/*
 * Holds composable lambdas that render ForumReply with fixed sample reply states, covering article
 * input, comment input and Pending. Each remembers its own FocusRequester so the same requester is
 * kept across recompositions, and each passes an empty onAction.
 */
package com.privovio.publicfeature.feature.forum.view.reply

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import com.privovio.publicfeature.feature.forum.model.reply.ForumReplyState

/**
 * Article input sample with a numeric article id, sample text and no image.
 */
internal val forumReplyInputtingArticle: @Composable () -> Unit = {
    val state = ForumReplyState.InputtingArticleReply(
        articleId = 123456L,
        content = "希望漲漲漲漲漲不停，錢錢賺賺賺賺賺到飽~ˊˇˋ",
        image = null
    )
    ForumReply(replyState = state,
        inputFocusRequester = remember { FocusRequester() },
        onAction = {}
    )
}

/**
 * Comment input sample, which carries a string comment id and the author name that the article
 * variant lacks.
 */
internal val forumReplyInputtingComment: @Composable () -> Unit = {
    val state = ForumReplyState.InputtingCommentReply(
        commentId = "123456-1",
        commentAuthorName = "鮭魚丸子",
        content = "大老說的是",
        image = null
    )
    ForumReply(replyState = state,
        inputFocusRequester = remember { FocusRequester() },
        onAction = {}
    )
}

/**
 * Pending carries no reply data, and the empty onAction drops every event.
 */
internal val forumReplyPending: @Composable () -> Unit = {
    val state = ForumReplyState.Pending
    ForumReply(replyState = state,
        inputFocusRequester = remember { FocusRequester() },
        onAction = {}
    )
}
