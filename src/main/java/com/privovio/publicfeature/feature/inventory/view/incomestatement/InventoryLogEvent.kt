package com.privovio.publicfeature.feature.inventory.view.incomestatement

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.take

/**
 * Each callback fires at most once per ScrollState. Passing a new ScrollState restarts both
 * effects, so they can report again.
 */
@Composable
fun InventoryScrollEventLog(
    onScrollStart: () -> Unit,
    onScrollEnd: () -> Unit,
    scrollState: ScrollState,
) {
    // Reports only the first time the user starts scrolling
    LaunchedEffect(key1 = scrollState) {
        snapshotFlow { scrollState.isScrollInProgress }
            .distinctUntilChanged()
            .filter { it }
            .take(1)
            .collect {
                onScrollStart()
            }
    }
    // Reports only the first time the bottom is reached; maxValue stays Int.MAX_VALUE until the content is measured
    LaunchedEffect(key1 = scrollState) {
        // When the content fits without scrolling, value and maxValue are both 0, so onScrollEnd
        // fires without any scroll.
        snapshotFlow { scrollState.maxValue != Int.MAX_VALUE && scrollState.value == scrollState.maxValue }
            .distinctUntilChanged()
            .filter { it }
            .take(1)
            .collect {
                onScrollEnd()
            }
    }
}
