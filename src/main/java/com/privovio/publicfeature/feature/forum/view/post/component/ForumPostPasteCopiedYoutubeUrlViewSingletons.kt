/*
 * Keeps one composable lambda that renders ForumPostPasteCopiedYoutubeUrlView with a fixed copied
 * URL and a paste handler that does nothing.
 */
package com.privovio.publicfeature.feature.forum.view.post.component

import androidx.compose.runtime.Composable

object ForumPostPasteCopiedYoutubeUrlViewSingletons {

    internal val lambda_1: @Composable () -> Unit = {
        ForumPostPasteCopiedYoutubeUrlView(
            copiedUrl = "https://www.youtube.com/watch?v=k5pjOraSvYw&amp;list=RDMMIDj_SBw3C_E&amp;index=2" ,
            onPasteUrlClick = {}
            )}
}
