package com.privovio.publicfeature.tradestatus

/**
 * 交易狀態
 * @param code 代碼
 * @param statusName 狀態名稱
 */
enum class TradeStatus(
    val code: Int,
    val statusName: String,
) {
    /**
     * 找不到 status
     */
    None(-1, "-"),

    /** 正常撮合 **/
    Normal(0, "正常撮合"),

    /** 緩跌停撮 **/
    StabilizeFall(1, "緩跌停撮"),

    /** 緩漲停撮 **/
    StabilizeRise(2, "緩漲停撮"),

    /** 延後開盤 **/
    DelayOpen(3, "延後開盤"),

    /** 延後收盤 **/
    DelayClose(4, "延後收盤");

    /**
     * fromValue never throws: any code outside -1..4 falls back to None, so fromValue(7) and
     * fromValue(-1) both return None.
     */
    companion object {
        /**
         * 取得交易狀態
         * @param value 狀態code
         */
        fun fromValue(value: Int): TradeStatus =
            TradeStatus.values().firstOrNull { it.code == value } ?: None
    }
}
