/*
 * Requests focus on the given requester after a 100 ms pause when focus is true, and otherwise
 * returns at once.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui.posteditor

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

private suspend fun CoroutineScope.requestFocusAfterDelay(
    focus: Boolean,
    focusRequester: FocusRequester
) {
    if (focus) {
        // A cancelled caller stops here, so the focus request is skipped.
        delay(100)
        focusRequester.requestFocus()
    }
}
