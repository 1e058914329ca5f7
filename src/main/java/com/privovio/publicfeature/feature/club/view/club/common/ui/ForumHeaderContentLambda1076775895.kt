/*
 * Composable lambda that renders a stored content lambda within ForumPreviewBox, passing it as
 * content.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.feature.club.view.club.common.funandext.ForumPreviewBox

val ForumHeaderContentLambda1076775895: @Composable () -> Unit = {
    ForumPreviewBox(content = ComposableSingletonsForumHeaderContentKt.lambda1421367855)
}
