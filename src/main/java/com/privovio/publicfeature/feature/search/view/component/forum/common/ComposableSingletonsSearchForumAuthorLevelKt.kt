/*
 * A single lambda renders SearchForumAuthorLevel for level 16, the same level as the first author
 * row sample.
 */
package com.privovio.publicfeature.feature.search.view.component.forum.common

import androidx.compose.runtime.Composable

// Sample author level badge.
@Suppress("ClassName")
internal object ComposableSingletonsSearchForumAuthorLevelKt {

    internal val `lambda$-184395250`: @Composable () -> Unit = {
        SearchForumAuthorLevel(level = 16)
    }
}
