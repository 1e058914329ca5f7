/*
 * Composable lambda that shows ForumImageContent with three picture entries and a loader that
 * returns null.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

val ForumHeaderContentLambda9: @Composable () -> Unit = {
    ForumImageContent(
        modifier = Modifier,
        picturesUrl = buildList {
            // The loop adds three entries, so the list always has exactly three items.
            repeat(times = 3) {
                add("")
            }
        },
        // Preview never loads any image
        loadDrawable = { null }
    )
}
