/*
 * Holds two composable lambdas that render ForumReplyCommentInformation, each with a no-op cancel
 * handler.
 */
package com.privovio.publicfeature.feature.forum.view.reply

import androidx.compose.runtime.Composable

internal val forumReplyCommentInformationShort: @Composable () -> Unit = {
    ForumReplyCommentInformation(
        ownerName = "鮭魚丸子",
        onCancelClick = {}
    )
}
/**
 * The same name repeated seven times gives a long owner name.
 */
internal val forumReplyCommentInformationLong: @Composable () -> Unit = {
    ForumReplyCommentInformation(
        ownerName = "鮭魚丸子鮭魚丸子鮭魚丸子鮭魚丸子鮭魚丸子鮭魚丸子鮭魚丸子",
        onCancelClick = {}
    )
}
