package com.privovio.publicfeature.feature.cmreach.view.marquee

import androidx.compose.runtime.Stable

/**
 * Marquee 內部事件
 */
internal sealed interface CmReachMarqueeUiEvent {

    /** 點擊 Marquee，帶入 clickUrl */
    @Stable
    data class ClickMarquee(val url: String?) : CmReachMarqueeUiEvent

    /** 關閉 Marquee */
    data object CloseMarquee : CmReachMarqueeUiEvent

    /** 顯示 Marquee */
    data object ShowMarquee : CmReachMarqueeUiEvent
}
