package com.privovio.publicfeature.feature.forum.view.post.component

import androidx.compose.runtime.Composable

/**
 * 標題輸入框
 */
internal val ComposableSingletonsForumPostTitleTextFieldKt1: @Composable () -> Unit = {
    ForumPostTitleTextField(title = "", onTitleChange = {})
}
