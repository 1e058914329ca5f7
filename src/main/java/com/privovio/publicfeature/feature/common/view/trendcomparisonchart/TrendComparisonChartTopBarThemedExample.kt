/*
 * Compose preview of the trend comparison chart top bar with a no-op back handler, a full-width 32
 * dp frame and the themed primary surface behind it.
 */
package com.privovio.publicfeature.feature.common.view.trendcomparisonchart

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

@Composable
@Preview
private fun PreviewTrendComparisonChartTopBar() {
    TrendComparisonChartTopBar(
        onBack = {},
        modifier = Modifier
            .fillMaxWidth()
            .height(32.dp)
            .background(LocalExtensionColorScheme.current.surfacePrimary)
    )
}
