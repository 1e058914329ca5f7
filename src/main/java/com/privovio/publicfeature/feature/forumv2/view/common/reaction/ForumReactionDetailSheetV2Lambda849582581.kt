/*
 * Previews ForumReactionDetailContentV2 by feeding it the shared previewReactionsForSheet state
 * and the previewReactionsMapForSheet map state.
 */
package com.privovio.publicfeature.feature.forumv2.view.common.reaction

import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:function-naming")
val forumReactionDetailContentV2Preview: @Composable () -> Unit = @Composable {
    ForumReactionDetailContentV2(
        reactionsState = previewReactionsForSheet,
        reactionsMapState = previewReactionsMapForSheet,
    )
}
