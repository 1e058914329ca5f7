package com.privovio.publicfeature.additionalinformation.focusindustry

/**
 * 焦點訊息類型-強弱勢類股
 */
enum class FocusIndustryRank(override val value: Int) : FocusIndustryType {

    /**
     * 漲幅排行
     */
    ChangeRise(value = 4357),

    /**
     * 跌幅排行
     */
    ChangeFall(value = 4358),

    /**
     * 上下震盪(瞬間變動)
     */
    MinuteChangeRange(value = 4363),

    /**
     * 量比排行
     */
    AmountRatio(value = 4615),

    /**
     * 量增排行
     */
    AmountChange(value = 4619),

    /**
     * 瞬間爆量
     */
    MinuteAmount(value = 4627),

    /**
     * 預估爆量
     */
    EstimateVolumn(value = 4643),

    /**
     * 綜合評比
     */
    Comprehensive(value = 4371)
}
