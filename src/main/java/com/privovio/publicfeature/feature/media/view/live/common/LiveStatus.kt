/*
 * Gives the UI two live states, each with a sortFlag where the smaller value sorts first, and
 * converts the domain live status into them.
 */
package com.privovio.publicfeature.feature.media.view.live.common

import com.privovio.publicfeature.domain.usecase.media.live.data.LiveStatus as DomainLiveStatus

/**
 * @property sortFlag 排序用旗標，數字越小越前面
 */
sealed class LiveStatus private constructor(val sortFlag: Int) {

    /**
     * 直播中
     */
    data object Live : LiveStatus(0)

    /**
     * 直播結束
     */
    data object NotLive : LiveStatus(1)

    companion object {

        /**
         * 轉換統一UI呈現
         */
        internal fun DomainLiveStatus.toUiLiveStatus(): LiveStatus {
            // Exhaustive without else: Live maps to sortFlag 0 and NotLive to 1, so Live sorts
            // first.
            return when (this) {
                is DomainLiveStatus.Live -> Live
                is DomainLiveStatus.NotLive -> NotLive
            }
        }
    }
}
