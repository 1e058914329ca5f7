/*
 * Two preview lambdas render ForumPostContentTextField with a no-op onValueChange, one empty and
 * one holding two lines split by a newline.
 */
package com.privovio.publicfeature.feature.forum.view.post.component

import androidx.compose.runtime.Composable

private val contentTextFieldPreview = @Composable {
    ForumPostContentTextField(value = "", onValueChange = {})
}

private val contentTextFieldLongTextPreview = @Composable {
    ForumPostContentTextField(value = "高股息ETF倒一片?!\n你們這些韭菜繼續買阿!!", onValueChange = {})
}
