/*
 * Holds one composable lambda that draws ForumPostPasteCopiedYoutubeUrlViewV2 with a fixed link
 * and a no-op insert handler.
 */
package com.privovio.publicfeature.feature.forumv2.view.post.component

import androidx.compose.runtime.Composable

/**
 * The lambda is built once, on first use of the object, and shared afterwards.
 */
internal object ComposableSingletonsForumPostPasteCopiedYoutubeUrlViewV2 {

    //region v2
    // Paste view showing a copied YouTube link
    internal val lambda_1: @Composable () -> Unit = {
        ForumPostPasteCopiedYoutubeUrlViewV2(
            url = "https://www.youtube.com/watch?v=k5pjOraSvYw&amp;list=RDMMIDj_SBw3C_E&amp;index=2",
            onClickInsertYoutubeUrl = {})
    }
    //endregion
}
