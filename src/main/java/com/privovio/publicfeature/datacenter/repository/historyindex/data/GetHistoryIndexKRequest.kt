package com.privovio.publicfeature.datacenter.repository.historyindex.data

/**
 * 取得歷史指數
 *
 * @property productId 產品id
 * @property period 週期
 */
data class GetHistoryIndexKRequest(
    val productId: String,
    val period: Period
) {
    /**
     * Each period carries a lowercase string tag, for example Week has the tag "week".
     */
    enum class Period(val tag: String) {
        /**
         * 日
         */
        Day("day"),

        /**
         * 周
         */
        Week("week"),

        /**
         * 月
         */
        Month("month")
    }
}
