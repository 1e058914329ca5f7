package com.privovio.publicfeature.domain.usecase.kol.data

/**
 * KOL趨勢時間軸
 *
 * @property x 座標軸X
 * @property time 時間
 * @property labelFormat 標籤格式
 */
data class KolTrendTimeLine(
    val x: Float,
    val time: Long,
    val labelFormat: LabelFormat
) {
    /**
     * 標籤格式
     */
    sealed class LabelFormat {
        /**
         * 以月當標籤格式
         */
        data object Month : LabelFormat()

        /**
         * 以年當標籤格式
         */
        data object Year : LabelFormat()
    }
}
