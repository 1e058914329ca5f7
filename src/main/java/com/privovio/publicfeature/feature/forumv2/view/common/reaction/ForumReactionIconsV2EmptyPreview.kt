/*
 * Previews ForumReactionIconsV2 with an empty reaction map, covering the case with no reactions at
 * all.
 */
package com.privovio.publicfeature.feature.forumv2.view.common.reaction

import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:function-naming")
val forumReactionIconsV2EmptyPreview: @Composable () -> Unit = @Composable {
    ForumReactionIconsV2(
        reactions = emptyMap(),
    )
}
