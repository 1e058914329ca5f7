/*
 * Renders ForumPickedImagePreview once, as a composable lambda instance, with a fixed image source
 * and a clear handler that does nothing.
 */
package com.privovio.publicfeature.feature.forum.view.common.input

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

internal val lambda662322781 = composableLambdaInstance(-662322781, false, @Composable {
    ForumPickedImagePreview(
        imageSource = "",
        onClearClick = {}
    )
})
