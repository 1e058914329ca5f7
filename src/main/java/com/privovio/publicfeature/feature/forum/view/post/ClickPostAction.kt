/*
 * Adapts the action callback into a no-argument function that reports a click to add a new post.
 */
package com.privovio.publicfeature.feature.forum.view.post

import com.privovio.publicfeature.feature.forum.view.post.data.ForumPostUiAction

/**
 * 點擊新增文章的 Action
 */
internal class ClickPostAction(
    private val onAction: (ForumPostUiAction) -> Unit
) : () -> Unit {
    override fun invoke() {
        onAction(ForumPostUiAction.ClickPost)
    }
}
