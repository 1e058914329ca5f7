package com.privovio.publicfeature.domain.usecase.etf.detail.data

/**
 * ETF屬性
 *
 * @param code 小工具數字
 */
sealed class EtfAttribute(val code: Int) {
    /**
     * 市值型
     *
     * @constructor Create empty Market capitalization
     */
    object MarketCapitalization : EtfAttribute(1)

    /**
     * 主題式
     *
     * @constructor Create empty Topic
     */
    object Topic : EtfAttribute(2)

    /**
     * 高股息
     *
     * @constructor Create empty High dividend
     */
    object HighDividend : EtfAttribute(3)

    /**
     * 國際型
     *
     * @constructor Create empty International
     */
    object International : EtfAttribute(4)

    /**
     * 債券型
     *
     * @constructor Create empty Bond
     */
    object Bond : EtfAttribute(5)

    /**
     * Only member with a negative code. The real attributes use 1 to 5, so -1 cannot be mistaken
     * for one of them.
     */
    object None : EtfAttribute(-1)
}
