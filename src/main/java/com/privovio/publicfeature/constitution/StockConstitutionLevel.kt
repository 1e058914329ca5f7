package com.privovio.publicfeature.constitution

/**
 * 股票體質等級
 *
 */
enum class StockConstitutionLevel {
    /**
     * none
     *
     */
    NONE,

    /**
     * 符合
     *
     */
    GOOD,

    /**
     * 尚可
     *
     */
    SO_SO,

    /**
     * 不符合
     *
     */
    BAD,

    /**
     * 不足 3 年
     *
     */
    NOT_OVER_3_YEAR
}
