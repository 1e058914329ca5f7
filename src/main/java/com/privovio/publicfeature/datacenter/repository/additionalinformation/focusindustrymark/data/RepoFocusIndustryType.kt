/*
 * Maps the numeric codes of focus-industry categories to a closed set of singleton objects. The
 * companion turns a raw code back into its object and gives null when no category uses that code.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.focusindustrymark.data

/**
 * 焦點產業資料屬性
 *
 * @property code 代號
 */
sealed class RepoFocusIndustryType(val code: Int) {

    /**
     * 微變異強勢族群
     */
    object Strong : RepoFocusIndustryType(code = 2309)

    /**
     * 微變異弱勢族群
     */
    object Weak : RepoFocusIndustryType(code = 2310)

    /**
     * 一分鐘怪物上漲族群
     */
    object MinuteJump : RepoFocusIndustryType(code = 2313)

    /**
     * 一分鐘怪物下跌族群
     */
    object MinuteFall : RepoFocusIndustryType(code = 2314)

    /**
     * 成交量變異後強勢族群
     */
    object VolumnStrong : RepoFocusIndustryType(code = 2565)

    /**
     * 資金流入集中族群
     */
    object FundsFocus : RepoFocusIndustryType(code = 2569)

    /**
     * 資金流入發散族群
     */
    object FundsSlack : RepoFocusIndustryType(code = 2570)

    /**
     * 一分鐘短線熱區
     */
    object MinuteHot : RepoFocusIndustryType(code = 2577)

    /**
     * IAMCheck 法人指標
     */
    object Comprehensive : RepoFocusIndustryType(code = 4371)


    companion object {

        /**
         * all builds a new list on every access, in declaration order. valueOf searches only this
         * list, so a new category object must also be added here or its code will never resolve.
         */
        val all: List<RepoFocusIndustryType>
            get() = listOf(
                Strong,
                Weak,
                MinuteJump,
                MinuteFall,
                VolumnStrong,
                FundsFocus,
                FundsSlack,
                MinuteHot,
                Comprehensive
            )

        /**
         * Does a linear search over all and returns the first category whose code equals value.
         * Each code is distinct, so at most one can match: valueOf(2313) gives MinuteJump and
         * valueOf(0) gives null.
         */
        fun valueOf(value: Int): RepoFocusIndustryType? {
            return all.firstOrNull {
                value == it.code
            }
        }
    }
}
