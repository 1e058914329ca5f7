package com.privovio.publicfeature.feature.club.view.club.common.ui.stocktag

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

/** Requests focus on the stock input after a short delay. */
internal class StockInputFocusRequest(
    private val focusRequester: FocusRequester,
) {
    suspend operator fun invoke() {
        // Cancelling the calling coroutine during this 100 ms delay skips the focus request
        // entirely.
        delay(100)
        focusRequester.requestFocus()
    }
}
