/*
 * Holds composable lambdas, each drawing one forum dialog with fixed text and empty callbacks, so
 * the dialog can render without any screen state behind it. Each lambda sits in its own mutable
 * internal field, shares nothing with the others and needs no call order.
 */
package com.privovio.publicfeature.feature.forumv2.view.common.dialog

import androidx.compose.runtime.Composable

object ComposableSingletonsForumDialogV2Kt {
    internal var lambda1167527283: @Composable () -> Unit = {
        val closeDialog = {}
        ForumInfoDialogV2(
            title = "圖片與影片僅能擇一上傳",
            message = "若想改為上傳影片，請先刪除目前的圖片",
            buttonText = "我知道了",
            dismiss = closeDialog
        )
    }

    internal var lambda2132862527 = @Composable {
        val closeDialog = {}
        // Both callbacks are empty, so any button the dialog wires to them does nothing in this
        // lambda.
        val forumAccountPermissionCallback = {}
        ForumConfirmDialogV2(
            title = "確定要封鎖此用戶嗎？",
            message = "封鎖後將不會看到該用戶的文章與留言",
            forumAccountPermissionTest = forumAccountPermissionCallback,
            dismiss = closeDialog
        )
    }

    internal var lambda2074894694 = @Composable {
        val closeDialog = {}
        val forumAccountPermissionCallback = {}
        ForumDeleteArticleConfirmDialogV2(
            forumAccountPermissionTest = forumAccountPermissionCallback,
            dismiss = closeDialog
        )
    }

    internal var lambda237022863 = @Composable {
        val closeDialog = {}
        val forumAccountPermissionCallback = {}
        ForumDeleteCommentConfirmDialogV2(
            forumAccountPermissionTest = forumAccountPermissionCallback,
            dismiss = closeDialog
        )
    }

}
