package com.privovio.publicfeature.datacenter.repository.inventory.data

/**
 * 交易類別
 *
 * @property code 融資融券api代碼
 */
enum class RepoTradeType(val code: String) {

    /**
     * 未知的類別
     */
    Unknown(""),

    /**
     * 現股
     */
    Spot("0"),

    /**
     * 融資
     */
    MarginTrading("1"),

    /**
     * 融券
     */
    ShortSelling("2"),

    /**
     * 興櫃
     */
    Emerging("3");

    /**
     * Unlike the built-in valueOf(name), this looks up by code and returns Unknown for an
     * unmatched code instead of throwing.
     */
    companion object {

        /**
         * Returns the [RepoTradeType] for the given [code], if it exists in
         * the enum, or [Unknown] otherwise.
         */
        fun valueOf(code: String) = RepoTradeType.entries.find { it.code == code } ?: Unknown
    }
}
