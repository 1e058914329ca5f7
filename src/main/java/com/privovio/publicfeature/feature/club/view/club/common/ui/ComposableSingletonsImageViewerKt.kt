/*
 * Keeps one shared composable lambda that shows ImageViewer filling all available space on a white
 * background.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Suppress("ktlint:standard:function-naming")
internal object ComposableSingletonsImageViewerKt {
    /**
     * Held in an object field, so it is built once; the empty URL and a loader that returns null
     * mean no drawable is ever supplied.
     */
    internal val lambda1353003880: @Composable () -> Unit = {
        ImageViewer(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White),
            imageUrl = "",
            onImageLoad = { return@ImageViewer null }
        )
    }
}
