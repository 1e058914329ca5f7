/*
 * Wraps the gap spacer as a lazy item whose height inputs come from two shared mutable states.
 */
package com.privovio.publicfeature.feature.aichat.view.chatroom

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState

internal class FillGapItemContent(
    private val viewPortHeight: MutableIntState,
    private val lastContentHeight: MutableIntState
) {
    @Composable
    fun LazyItemScope.Content() {
        // Reading intValue here subscribes this item, so it recomposes whenever either height
        // changes.
        FillGapSpacer(
            viewPortHeight.intValue,
            lastContentHeight.intValue
        )
    }
}
