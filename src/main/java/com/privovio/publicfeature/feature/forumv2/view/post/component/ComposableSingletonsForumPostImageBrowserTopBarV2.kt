package com.privovio.publicfeature.feature.forumv2.view.post.component

import androidx.compose.runtime.Composable

object `ComposableSingletons$ForumPostImageBrowserTopBarV2Kt` {
    private var `lambda$_1164258041`: @Composable () -> Unit = {
        ForumPostImageBrowserTopBarV2(0, 5, {}, {})
    }

    fun `getLambda$_1164258041$public_feature_feature_forumv2_release`(): @Composable () -> Unit {
        return `lambda$_1164258041`
    }
}
