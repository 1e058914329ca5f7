/*
 * Mirrors the repository's live room status as a closed set of singleton states for the use case
 * layer. The extension in the companion converts only from the repository value to the use case
 * value.
 */
package com.privovio.publicfeature.domain.usecase.media.cmtalk.data

import com.privovio.publicfeature.datacenter.repository.cmtalk.data.RepoCMTalkLiveRoomStatus

/**
 * 財經晚報聊天室對應的做多社群狀態
 */
sealed class CMTalkLiveRoomStatus {

    /**
     * 正常
     */
    data object Normal : CMTalkLiveRoomStatus()

    /**
     * 散場
     */
    data object Disbanded : CMTalkLiveRoomStatus()

    /**
     * 此用戶在黑名單中
     */
    data object BlackList : CMTalkLiveRoomStatus()

    /**
     * 尚未訂閱
     */
    data object NoPay : CMTalkLiveRoomStatus()

    /**
     * 無對應狀態
     */
    data object None : CMTalkLiveRoomStatus()

    companion object {
        internal fun RepoCMTalkLiveRoomStatus.toUseCaseStatus(): CMTalkLiveRoomStatus {
            // The when has no else branch, so it compiles only while every repository subtype is
            // matched; a new repository state needs a case here.
            return when (this) {
                is RepoCMTalkLiveRoomStatus.Normal -> Normal
                is RepoCMTalkLiveRoomStatus.Disbanded -> Disbanded
                is RepoCMTalkLiveRoomStatus.BlackList -> BlackList
                is RepoCMTalkLiveRoomStatus.NoPay -> NoPay
                is RepoCMTalkLiveRoomStatus.None -> None
            }
        }
    }
}
