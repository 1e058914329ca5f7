package com.privovio.publicfeature.feature.common.view.web.data

import androidx.compose.runtime.Stable

/**
 * 網頁相關操作事件
 */
@Stable
sealed class WebEvent {
    /**
     * 無效的 url
     */
    @Stable
    object InvalidUrl : WebEvent()
}
