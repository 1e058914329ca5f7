package com.privovio.publicfeature.feature.forumv2.view.post.component

import androidx.compose.runtime.Composable

object `ComposableSingletons$ForumPostContentTextFieldV2Kt` {
    private var `lambda$_346392164`: @Composable () -> Unit = {
        ForumPostContentTextFieldV2("高股息ETF倒一片?!\n你們這些韭菜繼續買阿!!", {})
    }

    /**
     * Same call as above, but with empty text.
     */
    private var `lambda$28856398`: @Composable () -> Unit = {
        ForumPostContentTextFieldV2("", {})
    }

    fun `getLambda$_346392164$public_feature_feature_forumv2_release`(): @Composable () -> Unit {
        return `lambda$_346392164`
    }

    fun `getLambda$28856398$public_feature_feature_forumv2_release`(): @Composable () -> Unit {
        return `lambda$28856398`
    }
}
