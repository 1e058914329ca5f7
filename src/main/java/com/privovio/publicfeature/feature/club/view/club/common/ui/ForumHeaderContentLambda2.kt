/*
 * Composable lambda that passes a stored content lambda to ForumPreviewBox, which hosts it as its
 * content.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.feature.club.view.club.common.funandext.ForumPreviewBox

val ForumHeaderContentLambda2: @Composable () -> Unit = {
    ForumPreviewBox(content = ComposableSingletonsForumHeaderContentKt.lambda157069582)
}
