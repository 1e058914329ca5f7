/*
 * Holds four composable lambdas that each render ForumErrorDialogV2 with the post-article dialog
 * type, differing only in which exception is passed as the throwable, so each case of the dialog
 * can be shown on its own. Every onDismiss and onClickBindingCellphone callback is an empty
 * lambda, so dismissing or tapping the phone-binding action has no effect from these lambdas.
 */
package com.privovio.publicfeature.feature.forumv2.view.common.error

import androidx.compose.runtime.Composable
import com.privovio.forum.core.BannedException
import com.privovio.forum.core.FailureException
import com.privovio.forum.core.NotEnoughPCoinException
import com.privovio.forum.core.PhoneNotBindException
import com.privovio.publicfeature.feature.forumv2.view.common.error.data.ForumErrorDialogTypeV2

/**
 * Each property is a val set once when the object is first used, so every read returns the same
 * lambda instance.
 */
internal object ComposableSingletonsForumErrorDialogV2Kt {
    /**
     * Phone not bind error dialog
     */
    val phoneNotBindError: @Composable () -> Unit = {
        ForumErrorDialogV2(
            type = ForumErrorDialogTypeV2.PostArticle,
            throwable = PhoneNotBindException(),
            onDismiss = {},
            onClickBindingCellphone = {}
        )
    }

    /**
     * Banned error dialog
     */
    val bannedError: @Composable () -> Unit = {
        ForumErrorDialogV2(
            type = ForumErrorDialogTypeV2.PostArticle,
            throwable = BannedException(),
            onDismiss = {},
            onClickBindingCellphone = {}
        )
    }

    /**
     * Not enough PCoin error dialog
     */
    val notEnoughPCoinError: @Composable () -> Unit = {
        ForumErrorDialogV2(
            type = ForumErrorDialogTypeV2.PostArticle,
            throwable = NotEnoughPCoinException(),
            onDismiss = {},
            onClickBindingCellphone = {}
        )
    }

    /**
     * Failure error dialog
     */
    val failureError: @Composable () -> Unit = {
        ForumErrorDialogV2(
            type = ForumErrorDialogTypeV2.PostArticle,
            throwable = FailureException(400, ""),
            onDismiss = {},
            onClickBindingCellphone = {}
        )
    }
}
