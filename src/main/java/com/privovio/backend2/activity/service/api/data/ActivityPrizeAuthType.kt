package com.privovio.backend2.activity.service.api.data

/**
 * 獎項類型,免費會員獎or付費會員獎
 */
enum class ActivityPrizeAuthType(val code: Int) {
    /**
     * 免費
     */
    FREE(0),

    /**
     * 付費
     */
    VIP(1);

    companion object {
        /**
         * 轉換類型
         *
         * @param code 數字 代號
         * @return 類型
         */
        fun valueOf(code: Int): ActivityPrizeAuthType? {
            // Any code other than 0 or 1 returns null.
            return values().find { it.code == code }
        }
    }
}
