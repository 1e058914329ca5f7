package com.privovio.publicfeature.focusindustry

/**
 * Marks a caller can request. Each one maps to the data-center mark of the same name.
 */
enum class FocusIndustryMark {
    /**
     * 強勢股
     */
    Strong,

    /**
     * 弱勢股
     */
    Weak,

    /**
     * 漲幅夯股
     */
    MinuteJump,

    /**
     * 盤中弱勢股
     */
    MinuteFall,

    /**
     * 量能夯股
     */
    VolumnStrong,

    /**
     * 法人聚焦股
     */
    FundsFocus,

    /**
     * 法人籌碼鬆動股
     */
    FundsSlack,

    /**
     * 盤中夯股
     */
    MinuteHot,
}
