/*
 * Holds one composable lambda that draws ForumPickImageButtonV2 with a click handler that does
 * nothing.
 */
package com.privovio.publicfeature.feature.forumv2.view.reply.component

import androidx.compose.runtime.Composable

object ComposableSingletonsForumPickImageButtonV2Kt {
    //region ForumPickImageButtonV2

    internal val lambda: @Composable (() -> Unit) = @Composable {
        ForumPickImageButtonV2(onClick = {})
    }

    //endregion
}
