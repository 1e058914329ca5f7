package com.privovio.publicfeature.feature.club.view.club.club

import androidx.compose.foundation.lazy.LazyListLayoutInfo

import kotlinx.coroutines.delay

/**
 * Waits 250 ms for each layout info update.
 */
suspend fun waitBeforeFetch(info: LazyListLayoutInfo) {
    // Always waits 250 ms; cancelling the calling coroutine ends it early.
    delay(250)
}
