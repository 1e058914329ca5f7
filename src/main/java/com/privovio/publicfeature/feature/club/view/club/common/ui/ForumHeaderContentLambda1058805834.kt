/*
 * Composable lambda that hands a stored content lambda to ForumPreviewBox as the content it
 * displays.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.feature.club.view.club.common.funandext.ForumPreviewBox

val ForumHeaderContentLambda1058805834: @Composable () -> Unit = {
    ForumPreviewBox(content = ComposableSingletonsForumHeaderContentKt.lambda745415410)
}
