/*
 * Maps each period dialog type to the CacheCalculator injected for it, so one holder built with
 * four calculators serves every known dialog type. Callers look up the calculator by
 * RepoPeriodDialogType and must handle a null result.
 */
package com.privovio.publicfeature.datacenter.repository.commondialogstatus.period.cache

import com.privovio.publicfeature.datacenter.model.cache.CacheCalculator
import com.privovio.publicfeature.datacenter.repository.commondialogstatus.period.data.RepoPeriodDialogType

/**
 * dialog cache管理
 */
class PeriodDialogCacheCalculator(
    private val pocketRedirectDialogCacheCalculator: CacheCalculator,
    private val pocketSettlementWarningDialogCacheCalculator: CacheCalculator,
    private val pocketLoginExitSurveySubmittedDialogCacheCalculator: CacheCalculator,
    private val pocketLoginExitSurveyNotSubmittedDialogCacheCalculator: CacheCalculator
) {

    /**
     * 取得dialog cache calculator
     * @param type dialog type
     * @return dialog cache calculator
     */
    fun getCacheCalculator(
        type: RepoPeriodDialogType
    ): CacheCalculator? {
        // The when is an expression over a sealed class with no else branch, so a new dialog type
        // fails to compile until it is given a branch here.
        return when(type){
            RepoPeriodDialogType.PocketRedirect -> {
                pocketRedirectDialogCacheCalculator
            }
            RepoPeriodDialogType.PocketSettlementWarning -> {
                pocketSettlementWarningDialogCacheCalculator
            }
            RepoPeriodDialogType.PocketLoginExitSurveySubmitted -> {
                pocketLoginExitSurveySubmittedDialogCacheCalculator
            }
            RepoPeriodDialogType.PocketLoginExitSurveyNotSubmitted -> {
                pocketLoginExitSurveyNotSubmittedDialogCacheCalculator
            }
            // Unknown has no calculator, and the null tells the caller that no cache rule exists
            // for it.
            RepoPeriodDialogType.Unknown -> null
        }
    }
}
