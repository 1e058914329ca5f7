package com.privovio.publicfeature.futures.volumedifference

/**[FuturesVolumeDifference]
 * @property index 索引
 * @property lotDifference 口數差距
 * @property brushDifference 刷次差距
 * @property timeMillis 時間戳
 */
data class FuturesVolumeDifference(
    val index: Int,
    val lotDifference: Int,
    val brushDifference: Int,
    val timeMillis: Long
)
