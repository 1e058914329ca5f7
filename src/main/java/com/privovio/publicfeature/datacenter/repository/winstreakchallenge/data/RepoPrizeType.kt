package com.privovio.publicfeature.datacenter.repository.winstreakchallenge.data

/**
 * Repo 獎品類型
 *
 * @property code 代號
 */
sealed class RepoPrizeType(val code: Int) {
    /**
     * C學會
     */
    object CMoney : RepoPrizeType(1)

    /**
     * 影音課程.直播
     *
     * @property videoId 課程id
     */
    data class Video(val videoId: Long?) : RepoPrizeType(2)

    /**
     * P幣
     *
     * @param count 個數
     */
    data class PPoint(val count: Int?) : RepoPrizeType(3)

    /**
     * 文章
     *
     * @property noteId 文章id
     */
    data class VipNote(val noteId: Long?) : RepoPrizeType(4)

    /**
     * 慶功宴
     */
    data class Link(val url: String?) : RepoPrizeType(5)
}
