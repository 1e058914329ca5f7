/*
 * Scrolls this ScrollState to its current maxValue, reaching the end.
 */
package com.privovio.publicfeature.feature.stockguru.view.chatroom

import androidx.compose.foundation.ScrollState

/**
 * 可以確保滑到底
 */
internal suspend fun ScrollState.scrollToMaxValue() {
    val maxValue = this.maxValue

    scrollTo(maxValue)
}
