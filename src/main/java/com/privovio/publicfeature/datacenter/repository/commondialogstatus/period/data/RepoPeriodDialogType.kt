/*
 * Lists the period dialog types, each with a fixed tag string, and maps a tag back to its type,
 * using Unknown for anything not listed.
 */
package com.privovio.publicfeature.datacenter.repository.commondialogstatus.period.data

/**
 * 週期的dialog type
 * @param dialogTag dialog 標籤
 */
sealed class RepoPeriodDialogType(val dialogTag: String){

    /**
     * 口袋功能重新轉址條款Dialog
     */
    data object PocketRedirect : RepoPeriodDialogType("PocketRedirect")

    /**
     * 美股清算警告Dialog
     */
    data object PocketSettlementWarning : RepoPeriodDialogType("PocketSettlementWarning")

    /**
     * 口袋功能使用體驗調查Dialog (有送出)
     */
    data object PocketLoginExitSurveySubmitted : RepoPeriodDialogType("PocketLoginExitSurveySubmitted")

    /**
     * 口袋功能使用體驗調查Dialog (無送出)
     */
    data object PocketLoginExitSurveyNotSubmitted : RepoPeriodDialogType("PocketLoginExitSurveyNotSubmitted")

    /**
     * 未知Dialog
     */
    data object Unknown : RepoPeriodDialogType("unKnown")

    /**
     * Any new type needs a branch in getByTag as well, since the else would otherwise map its tag
     * to Unknown.
     */
    companion object{

        /**
         * 取得指定tag對應的dialog type
         * @param tag dialog標籤
         */
        internal fun getByTag(tag: String): RepoPeriodDialogType {
            // Matching is exact and case-sensitive: "PocketRedirect" gives PocketRedirect, while
            // "pocketredirect" gives Unknown.
            return when (tag) {
                PocketRedirect.dialogTag -> {
                    PocketRedirect
                }

                PocketSettlementWarning.dialogTag -> {
                    PocketSettlementWarning
                }

                PocketLoginExitSurveySubmitted.dialogTag -> {
                    PocketLoginExitSurveySubmitted
                }

                PocketLoginExitSurveyNotSubmitted.dialogTag -> {
                    PocketLoginExitSurveyNotSubmitted
                }

                else -> {
                    // Unknown's own tag "unKnown" matches no branch above and also lands here, so
                    // the result is Unknown either way; PeriodDialogCacheCalculator gives Unknown
                    // no calculator.
                    Unknown
                }
            }
        }
    }
}
