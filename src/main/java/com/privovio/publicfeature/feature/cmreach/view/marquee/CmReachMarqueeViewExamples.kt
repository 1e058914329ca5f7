/*
 * Holds composable previews, each building a CmReachMarqueeView from a fixed CmReachMarqueeUiState
 * that differs at most in its MarqueeDirection argument.
 */
package com.privovio.publicfeature.feature.cmreach.view.marquee

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.privovio.publicfeature.feature.cmreach.domain.data.MarqueeDirection
import com.privovio.publicfeature.feature.cmreach.domain.data.MarqueeSpeed

// Sample marquee contents scrolling in either direction, with no-op click and dismiss handlers.
internal object CmReachMarqueeViewExamples {
    /**
     * Each remember { {} } keeps one empty lambda per call site across recompositions, so the view
     * gets the same handler instances each time instead of new ones.
     */
    val rightwardMarquee: @Composable () -> Unit = {
       CmReachMarqueeView(
          CmReachMarqueeUiState(
             "最新活動快報，即日起天天登入籌碼K各種好康等你來領！記得每天都要打開籌Ｋ！",
             true, null, null, null, MarqueeSpeed.Normal, MarqueeDirection.Right
          ), remember { {} }, remember { {} }
       )
    }

    /**
     * Uses the same text and Normal speed as the rightward sample, with Left direction.
     */
    val leftwardMarquee: @Composable () -> Unit = {
        CmReachMarqueeView(
            CmReachMarqueeUiState(
                "最新活動快報，即日起天天登入籌碼K各種好康等你來領！記得每天都要打開籌Ｋ！",
                true, null, null, null, MarqueeSpeed.Normal, MarqueeDirection.Left
            ), remember { {} }, remember { {} }
        )
    }

    /**
     * Passes MarqueeDirection.Right with the same text and speed.
     */
    val repeatedRightwardMarquee: @Composable () -> Unit = {
        CmReachMarqueeView(
            CmReachMarqueeUiState(
                "最新活動快報，即日起天天登入籌碼K各種好康等你來領！記得每天都要打開籌Ｋ！",
                true, null, null, null, MarqueeSpeed.Normal, MarqueeDirection.Right
            ), remember { {} }, remember { {} }
        )
    }
}
