/*
 * Gives each backend room status code a singleton state, so callers can match exhaustively over a
 * sealed type instead of comparing raw integers.
 */
package com.privovio.publicfeature.datacenter.repository.cmtalk.data

sealed class RepoCMTalkLiveRoomStatus(val value: Int) {
    /**
     * 正常
     */
    data object Normal : RepoCMTalkLiveRoomStatus(1)

    /**
     * 解散
     */
    data object Disbanded : RepoCMTalkLiveRoomStatus(2)

    /**
     * 黑名單
     */
    data object BlackList : RepoCMTalkLiveRoomStatus(3)

    /**
     * 未付款
     */
    data object NoPay : RepoCMTalkLiveRoomStatus(4)

    data object None : RepoCMTalkLiveRoomStatus(-1)

    companion object {
        /**
         * Example: 3 yields BlackList, while null, 0, 5 and even -1 reach else and yield None.
         */
        internal fun valueOf(value: Int?): RepoCMTalkLiveRoomStatus = when (value) {
            Normal.value -> Normal
            Disbanded.value -> Disbanded
            BlackList.value -> BlackList
            NoPay.value -> NoPay
            else -> None
        }
    }
}
