/*
 * Stores a composable lambda that draws the invalid purpose type screen with an empty click
 * callback.
 */
package com.privovio.publicfeature.feature.search.screen.singlepurpose

import androidx.compose.runtime.Composable

internal val invalidPurposeTypeScreenContent: @Composable () -> Unit = {
    InvalidPurposeTypeScreen(onClick = { })
}
