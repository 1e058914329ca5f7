/*
 * Holds two composable lambdas that draw ForumSendButtonV2 in its enabled and disabled states,
 * both with click handlers that do nothing.
 */
package com.privovio.publicfeature.feature.forumv2.view.reply.component

import androidx.compose.runtime.Composable

object ComposableSingletonsForumSendButtonV2Kt {
    //region ForumSendButtonV2

    internal val sendEnabled: @Composable (() -> Unit) = @Composable {
        ForumSendButtonV2(isEnabled = true, onClick = {})
    }

    internal val sendDisabled: @Composable (() -> Unit) = @Composable {
        ForumSendButtonV2(isEnabled = false, onClick = {})
    }

    //endregion
}
