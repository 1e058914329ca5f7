/*
 * Composable lambda that renders a stored content lambda by handing it to ForumPreviewBox as
 * content.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.feature.club.view.club.common.funandext.ForumPreviewBox

val ForumHeaderContentLambda3: @Composable () -> Unit = {
    ForumPreviewBox(content = ComposableSingletonsForumHeaderContentKt.lambda335589977)
}
