package com.privovio.publicfeature.feature.cmreach.view.marquee

import androidx.compose.runtime.Immutable

/**
 * 顯示型 marquee 對外事件（曝光、點擊、關閉）。
 */
@Immutable
sealed interface CmReachMarqueeUiRequest {
    /** Marquee 已渲染顯示。 */
    data object Shown : CmReachMarqueeUiRequest
    /** Marquee 被使用者點擊。 */
    data object Clicked : CmReachMarqueeUiRequest
    /** Marquee 已關閉。 */
    data object Closed : CmReachMarqueeUiRequest
}
