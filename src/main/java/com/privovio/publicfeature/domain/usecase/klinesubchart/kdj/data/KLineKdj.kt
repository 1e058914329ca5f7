package com.privovio.publicfeature.domain.usecase.klinesubchart.kdj.data

import java.util.Calendar

/**
 * KDJ 指標
 *
 * @property date 日期
 * @property k K值
 * @property d D值
 */
data class KLineKdj(
    val date: Calendar,
    val k: Double?,
    val d: Double?
) {

    /**
     * J值 = (3 * K值) - (2 * D值)
     */
    val j: Double?
        get() {
            // J is null unless both K and D are present.
            val kValue = k ?: return null
            val dValue = d ?: return null
            // Example: K = 80, D = 70 gives J = 100; J is not clamped.
            return (J_K_WEIGHT * kValue) - (J_D_WEIGHT * dValue)
        }

    private companion object {
        /**
         * KDJ 指標之 J值 權重
         */
        const val J_K_WEIGHT = 3

        /**
         * KDJ 指標之 J值 權重
         */
        const val J_D_WEIGHT = 2
    }
}
