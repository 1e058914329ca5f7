/*
 * Calls onScrollToTop once for each emission of signal, and returns at once if signal is null.
 */
package com.privovio.publicfeature.feature.newsfeed.view.articlelist

import kotlinx.coroutines.flow.Flow

internal suspend fun collectScrollToTopSignal(
    signal: Flow<Unit>?,
    onScrollToTop: suspend () -> Unit
) {
    signal ?: return
    signal.collect { onScrollToTop() }
}
