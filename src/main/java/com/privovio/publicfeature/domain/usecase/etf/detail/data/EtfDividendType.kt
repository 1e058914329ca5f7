package com.privovio.publicfeature.domain.usecase.etf.detail.data

/**
 * ETF每年發放股息類型
 *
 * @param code 數字
 */
sealed class EtfDividendType(val code: Int) {
    /**
     * 無配息
     *
     * @constructor Create empty None
     */
    object None : EtfDividendType(1)

    /**
     * 1年
     *
     * @constructor Create empty Yearly
     */
    object Yearly : EtfDividendType(2)

    /**
     * 半年
     *
     * @constructor Create empty Half yearly
     */
    object HalfYearly : EtfDividendType(3)

    /**
     * 季
     *
     * @constructor Create empty Quarterly
     */
    object Quarterly : EtfDividendType(4)

    /**
     * 雙月
     *
     * @constructor Create empty Bimonthly
     */
    object Bimonthly : EtfDividendType(5)

    /**
     * 月
     *
     * @constructor Create empty Monthly
     */
    object Monthly : EtfDividendType(6)

    /**
     * Unlike the other classes, None here is a real value (no dividend, code 1), so -1 is carried
     * by Error instead of None.
     */
    object Error : EtfDividendType(-1)
}
