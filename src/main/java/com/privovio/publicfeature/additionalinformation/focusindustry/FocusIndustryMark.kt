package com.privovio.publicfeature.additionalinformation.focusindustry

/**
 * 焦點訊息類型-關/注類股
 */
enum class FocusIndustryMark(override val value: Int, val typeName: String) : FocusIndustryType {
    /**
     * 目前最強勢
     */
    Strong(value = 2309, typeName = "目前最強勢"),

    /**
     * 目前最弱勢
     */
    Weak(value = 2310, typeName = "目前最弱勢"),

    /**
     * 瞬間跳升
     */
    MinuteJump(value = 2313, typeName = "瞬間跳升"),

    /**
     * 瞬間下跌
     */
    MinuteFall(value = 2314, typeName = "瞬間下跌"),

    /**
     * 量能增強
     */
    VolumnStrong(value = 2565, typeName = "量能增強"),

    /**
     * 吸金焦點
     */
    FundsFocus(value = 2569, typeName = "吸金焦點"),

    /**
     * 資金渙散
     */
    FundsSlack(value = 2570, typeName = "資金渙散"),

    /**
     * 瞬間熱點
     */
    MinuteHot(value = 2577, typeName = "瞬間熱點")
}
