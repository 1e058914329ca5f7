/*
 * Previews ForumPostTitleTextField empty and with a long sample title, both with no-op change
 * handlers.
 */
package com.privovio.publicfeature.feature.forum.view.post.component

import androidx.compose.runtime.Composable

private val titleTextFieldPreview = @Composable {
    ForumPostTitleTextField(value = "", onValueChange = {})
}

private val titleTextFieldLongTextPreview = @Composable {
    ForumPostTitleTextField(
        value = "標題最多只能３０個字，如果超過的話，就不能發布貼文ㄌ噢！！！",
        onValueChange = {}
    )
}
