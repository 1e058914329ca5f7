/*
 * Closed set of visibility states for an entry: Close, or Open in one of two variants, Default or
 * Animated.
 */
package com.privovio.publicfeature.feature.stockguru.view.entry.data.type

import androidx.compose.runtime.Immutable

@Immutable
sealed class StockGuruEntryVisibilityState {
    sealed class Open : StockGuruEntryVisibilityState() {
        data object Default : Open()
        data object Animated : Open()
    }

    data object Close : StockGuruEntryVisibilityState()
}
