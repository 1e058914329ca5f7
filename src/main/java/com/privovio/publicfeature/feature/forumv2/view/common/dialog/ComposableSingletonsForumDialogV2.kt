/*
 * Holds composable lambdas. Each is created once with the object and renders one forum dialog with
 * empty callbacks, so the dialog appears but every button press does nothing.
 */
package com.privovio.publicfeature.feature.forumv2.view.common.dialog

import androidx.compose.runtime.Composable

object ComposableSingletonsForumDialogV2 {
    internal val deleteArticleDialogLambda: @Composable () -> Unit = {
        ForumDeleteArticleConfirmDialogV2(
            onConfirm = {},
            onDismiss = {}
        )
    }

    internal val deleteCommentDialogLambda: @Composable () -> Unit = {
        ForumDeleteCommentConfirmDialogV2(
            onDismiss = {},
            onConfirm = {}
        )
    }

    /**
     * Title and subtitle are fixed literals, so this lambda always shows the same
     * block-confirmation wording.
     */
    internal val confirmBlockDialogLambda: @Composable () -> Unit = {
        ForumConfirmDialogV2(
            title = "確定要封鎖此用戶嗎？",
            subTitle = "封鎖後將不會看到該用戶的文章與留言",
            onConfirm = {},
            onDismiss = {},
        )
    }

    /**
     * Unlike the others, this dialog takes only a dismiss callback, which is empty here.
     */
    internal val infoDialogLambda: @Composable () -> Unit = {
        ForumInfoDialogV2(
            title = "圖片與影片僅能擇一上傳",
            description = "若想改為上傳影片，請先刪除目前的圖片",
            buttonText = "我知道了",
            onDismiss = {},
        )
    }
}
