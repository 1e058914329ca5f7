/*
 * Adapts the screen's action callback into a no-argument function, so that invoking it reports a
 * back click.
 */
package com.privovio.publicfeature.feature.forum.view.post

import com.privovio.publicfeature.feature.forum.view.post.data.ForumPostUiAction

/**
 * 點擊返回行為
 */
internal class ClickBackAction(
    private val onAction: (ForumPostUiAction) -> Unit
) : () -> Unit {
    override fun invoke() {
        onAction(ForumPostUiAction.ClickBack)
    }
}
