package com.privovio.publicfeature.domain.usecase.winstreakchallenge.data

import com.privovio.publicfeature.datacenter.repository.winstreakchallenge.data.RepoPrizeType

/**
 * 獎品類型
 */
sealed class WinStreakChallengePrizeType {

    /**
     * Cmoney vip 獎品類型
     */
    object CMoney: WinStreakChallengePrizeType()

    /**
     * Vip note 獎品類型
     * @property noteId 獎品編號
     */
    data class VipNote(val noteId: Long?) : WinStreakChallengePrizeType()

    /**
     * Video 獎品
     * @property videoId 獎品編號
     */
    data class Video(val videoId: Long?) : WinStreakChallengePrizeType()

    /**
     * Point 獎品
     * @property count 贏得點數 count
     */
    data class PPoint(val count: Int?) : WinStreakChallengePrizeType()

    /**
     * 連結
     * @property url webview 連結
     */
    data class Link(val url: String?) : WinStreakChallengePrizeType()

    companion object {
        /**
         * Declared in the companion, so callers import it through
         * WinStreakChallengePrizeType.Companion. Each payload, nulls included, is passed through
         * unchanged. With no else branch, a new RepoPrizeType subtype must be mapped here before
         * this compiles.
         */
        fun RepoPrizeType.mapToUseCaseType() = when (this) {
            RepoPrizeType.CMoney -> CMoney
            is RepoPrizeType.Link -> Link(url = url)
            is RepoPrizeType.PPoint -> PPoint(count = count)
            is RepoPrizeType.Video -> Video(videoId = videoId)
            is RepoPrizeType.VipNote -> VipNote(noteId = noteId)
        }
    }
}
