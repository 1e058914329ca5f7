package com.privovio.publicfeature.datacenter.repository.historyfutures.data

/**
 * 取得期貨 K 的請求
 *
 * @property productId 期貨代碼
 * @property period 要取得的週期
 */
data class GetHistoryFuturesKRequest(
    val productId: String,
    val period: Period,
) {
    /**
     * K 棒週期。
     *
     * @property tag 週期標記
     */
    enum class Period(val tag: String) {

        //日 K
        Day(tag = "day"),

        //周 K
        Week(tag = "week"),

        //月 K
        Month(tag = "month")
    }
}
