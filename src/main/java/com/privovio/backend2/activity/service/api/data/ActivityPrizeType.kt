package com.privovio.backend2.activity.service.api.data

/**
 * 獎品類別
 */
sealed class ActivityPrizeType(val code: Int) {
    /**
     * CMoney 次方
     */
    object CMoney : ActivityPrizeType(1)

    /**
     * 供電片
     *
     * @see [getPrizeTypeWithData]
     */
    data class Video(val videoId: Long?) : ActivityPrizeType(2)

    /**
     * PPoint 點數
     *
     * @see [getPrizeTypeWithData]
     */
    data class PPoint(val count: Int?) : ActivityPrizeType(3)

    /**
     * VipNote 圖文禮包
     *
     * @see [getPrizeTypeWithData]
     */
    data class VipNote(val noteId: Long?) : ActivityPrizeType(4)

    /**
     * 連結
     *
     * @see [getPrizeTypeWithData]
     */
    data class Link(val url: String?) : ActivityPrizeType(5)

    /**
     * all builds new instances on each access; the data variants hold null payloads.
     */
    companion object {

        /**
         * 全部類型
         */
        val all: List<ActivityPrizeType>
            get() = listOf(
                CMoney,
                Video(null),
                PPoint(null),
                VipNote(null),
                Link(null)
            )

        /**
         * 轉換類型
         *
         * @param code 數字 代號
         * @return 型別
         */
        fun valueOf(code: Int): ActivityPrizeType? {
            // Matched by code, not equality, so the null-payload entries stand for their type;
            // unknown codes return null.
            return all.find { it.code == code }
        }
    }
}
