package com.privovio.publicfeature.feature.stockguru.view.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333

// Preview content: full-size error view on a dark background.
internal val stockGuruErrorContentViewPreviewContent: @Composable () -> Unit = {
    StockGuruErrorContentView(
        modifier = Modifier
            .fillMaxSize()
            .background(color = ColorFF333333),
    )
}
