/*
 * Holds fixed composable lambdas that call LiveInfoView with sample broadcast time and title text,
 * inside a box 200 dp wide on the ColorFF292929 background. One lambda passes play, preserve and
 * reservation values, and the other leaves them out. Neither lambda keeps any state.
 */
package com.privovio.publicfeature.feature.media.view.live.list.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.ui.foundation.theme.ColorFF292929

object ComposableSingletonsLiveInfoView {
    @JvmField
    val liveInfoWithCounts: @Composable () -> Unit = {
        LiveInfoView(
            broadcastDateTime = "12/02(二) 01:57",
            title = "09.16[付費直播]投資達人-當沖活寶精華班,看懂轉折,突破,回測與風控!",
            modifier = Modifier
                .width(200.dp)
                .background(ColorFF292929),
            playCount = 1026,
            preserveCount = 6888,
            hasReserved = true
        )
    }

    // Counts and reservation state are left at their defaults.
    @JvmField
    val liveInfoWithoutCounts: @Composable () -> Unit = {
        LiveInfoView(
            broadcastDateTime = "01/10(二) 01:57",
            title = "09.16[付費直播]投資達人-當沖活寶精華班,看懂轉折,突破,回測與風控!",
            modifier = Modifier
                .width(200.dp)
                .background(ColorFF292929)
        )
    }
}
