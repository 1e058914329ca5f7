package com.privovio.publicfeature.feature.forum.view.reply

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import com.privovio.publicfeature.feature.forum.model.reply.ForumReplyState

/**
 * The FocusRequester is remembered so one instance survives recomposition; a new one on each pass
 * would lose any focus request already attached.
 */
internal val forumReplyInputtingArticle: @Composable () -> Unit = {
    val state = ForumReplyState.InputtingArticleReply(
        articleId = 123456L,
        nickname = "希望漲漲漲漲漲不停，錢錢賺賺賺賺賺到飽~ˊˇˋ",
        avatarUrl = "image"
    )
    ForumReply(state = state,
        focusRequester = remember { FocusRequester() },
        onEvent = {}
    )
}

internal val forumReplyInputtingComment: @Composable () -> Unit = {
    val state = ForumReplyState.InputtingCommentReply(
        commentId = "123456-1",
        ownerName = "鮭魚丸子",
        content = "大老說的是",
        avatarUrl = "image"
    )
    ForumReply(state = state,
        focusRequester = remember { FocusRequester() },
        onEvent = {}
    )
}

/**
 * Pending carries no reply data, and the empty onEvent drops every event.
 */
internal val forumReplyPending: @Composable () -> Unit = {
    val state = ForumReplyState.Pending
    ForumReply(state = state,
        focusRequester = remember { FocusRequester() },
        onEvent = {}
    )
}
