/*
 * Holds two composable lambdas that render ForumPostContentTextField with fixed text, one empty
 * and one filled.
 */
package com.privovio.publicfeature.feature.forum.view.post.component

import androidx.compose.runtime.Composable

object ComposableSingletonsForumPostContentTextFieldKt {
    internal val lambda1: @Composable () -> Unit = {
        ForumPostContentTextField(contentText = "", onContentChange = {})
    }

    /**
     * The embedded newline splits the text over two lines.
     */
    internal val lambda2: @Composable () -> Unit = {
        ForumPostContentTextField(contentText = "高股息ETF倒一片?!\n你們這些韭菜繼續買阿!!", onContentChange = {})
    }
}
