/*
 * Supplies three composable lambdas that each build one ForumReplyState, remember a FocusRequester
 * and pass both to ForumReply with an onAction that ignores every action. The states are an
 * article reply, a comment reply and Pending, so the same ForumReply call is rendered with each of
 * them. Each requester is created inside remember, so it stays the same object across
 * recompositions of its lambda instead of being rebuilt each time.
 */
package com.privovio.publicfeature.feature.forum.view.reply

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester

import com.privovio.publicfeature.feature.forum.model.reply.ForumReplyState

object ComposableSingletonsForumReplyKt {

    /**
     * Article reply state: articleId is a Long, content holds sample text and image is null, so no
     * image is passed.
     */
    internal val lambda1: @Composable () -> Unit = {
        val state = ForumReplyState.InputtingArticleReply(
            articleId = 123456L,
            content = "希望漲漲漲漲漲不停，錢錢賺賺賺賺賺到飽~ˊˇˋ",
            image = null,
        )
        val focusRequester = remember { FocusRequester() }
        ForumReply(
            replyState = state,
            inputFocusRequester = focusRequester,
            onAction = {}
        )
    }

    /**
     * Comment reply state: carries the nickname being replied to and takes commentId as a string.
     */
    internal val lambda2: @Composable () -> Unit = {
        val state = ForumReplyState.InputtingCommentReply(
            commentId = "123456-1",
            commentAuthorName = "鮭魚丸子",
            content = "大老說的是",
            image = null,
        )
        val focusRequester = remember { FocusRequester() }
        ForumReply(
            replyState = state,
            inputFocusRequester = focusRequester,
            onAction = {}
        )
    }

    /**
     * Pending state, passed the same kind of remembered requester and a no-op action handler.
     */
    internal val lambda3: @Composable () -> Unit = {
        val state = ForumReplyState.Pending
        val focusRequester = remember { FocusRequester() }
        ForumReply(
            replyState = state,
            inputFocusRequester = focusRequester,
            onAction = {}
        )
    }
}
