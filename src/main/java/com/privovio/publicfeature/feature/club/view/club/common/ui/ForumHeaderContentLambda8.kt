/*
 * Composable lambda that places a stored content lambda inside ForumPreviewBox as its content.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.feature.club.view.club.common.funandext.ForumPreviewBox

val ForumHeaderContentLambda8: @Composable () -> Unit = {
    ForumPreviewBox(content = ComposableSingletonsForumHeaderContentKt.lambda944169659)
}
