/*
 * Binds a trend lambda to one tag's index so StockTag can call it as RowScope content without
 * arguments.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui.stocktag

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal class StockTagTrendContent(
    private val trend: @Composable RowScope.(index: Int) -> Unit,
    private val index: Int
) {
    @Composable
    fun RowScope.Content() {
        trend.invoke(this, index)
    }

}
