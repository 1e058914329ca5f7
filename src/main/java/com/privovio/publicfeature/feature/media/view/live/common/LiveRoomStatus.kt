/*
 * Defines the UI-side set of live room states and maps the domain CMTalkLiveRoomStatus onto them
 * one to one, so screens can depend on this sealed class instead of the domain type.
 */
package com.privovio.publicfeature.feature.media.view.live.common

import com.privovio.publicfeature.domain.usecase.media.cmtalk.data.CMTalkLiveRoomStatus

/**
 * 直播間狀態
 */
sealed class LiveRoomStatus {

    /**
     * 正常
     */
    data object Normal : LiveRoomStatus()

    /**
     * 解散
     */
    data object Disbanded : LiveRoomStatus()

    /**
     * 黑名單
     */
    data object BlackList : LiveRoomStatus()

    /**
     *  未繳費
     */
    data object NoPay : LiveRoomStatus()

    /**
     * 未知
     */
    data object None : LiveRoomStatus()

    companion object {

        /**
         * 轉換統一UI呈現
         */
        internal fun CMTalkLiveRoomStatus.toUiStatus(): LiveRoomStatus {
            // The when has no else branch, so it compiles only while each domain case has a
            // mapping here; a new domain case must be added before this builds.
            return when (this) {
                is CMTalkLiveRoomStatus.Normal -> LiveRoomStatus.Normal
                is CMTalkLiveRoomStatus.Disbanded -> LiveRoomStatus.Disbanded
                is CMTalkLiveRoomStatus.BlackList -> LiveRoomStatus.BlackList
                is CMTalkLiveRoomStatus.NoPay -> LiveRoomStatus.NoPay
                is CMTalkLiveRoomStatus.None -> LiveRoomStatus.None
            }
        }
    }
}
