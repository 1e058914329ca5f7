package com.privovio.publicfeature.feature.stockguru.view.composable

import androidx.compose.runtime.Composable

// Preview content: loading screen with its default hint.
internal val loadingScreenPreviewContent: @Composable () -> Unit = {
    LoadingScreen()
}

// Preview content: loading screen with a custom hint.
internal val loadingScreenWithHintPreviewContent: @Composable () -> Unit = {
    LoadingScreen(hint = "等等等等等......")
}
