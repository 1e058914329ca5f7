/*
 * Waits 250 ms each time it is called with layout info, and ignores the info itself.
 */
package com.privovio.publicfeature.feature.club.view.club.club

import androidx.compose.foundation.lazy.LazyListLayoutInfo
import kotlinx.coroutines.delay

private class ForumAuthBoardDelayLambda : suspend (LazyListLayoutInfo) -> Unit {

    override suspend fun invoke(info: LazyListLayoutInfo) {
        delay(250)
    }
}
