/*
 * Supplies two composable lambdas that call ForumReplyCommentInformation with a fixed nickname and
 * an empty trailing lambda.
 */
package com.privovio.publicfeature.feature.forum.view.reply

import androidx.compose.runtime.Composable

object ComposableSingletonsForumReplyCommentInformationKt {

    internal val lambda1: @Composable () -> Unit = {
        ForumReplyCommentInformation(replyToNickname = "鮭魚丸子") {}
    }

    /**
     * The nickname here is lambda1's text concatenated seven times, which gives a much longer
     * value to render.
     */
    internal val lambda2: @Composable () -> Unit = {
        ForumReplyCommentInformation(
            replyToNickname = "鮭魚丸子" +
                    "鮭魚丸子" +
                    "鮭魚丸子" +
                    "鮭魚丸子" +
                    "鮭魚丸子" +
                    "鮭魚丸子" +
                    "鮭魚丸子"
        ) {}
    }
}
