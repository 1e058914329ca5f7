/*
 * Domain copy of the repository's period dialog types, with internal companion extensions that
 * translate each value to its repository counterpart and back, one-to-one.
 */
package com.privovio.publicfeature.domain.usecase.commondialog.period.data

import com.privovio.publicfeature.datacenter.repository.commondialogstatus.period.data.RepoPeriodDialogType

/**
 * Period dialog type
 */
sealed class PeriodDialogType {

    data object PocketRedirect : PeriodDialogType()

    data object PocketSettlementWarning : PeriodDialogType()

    data object PocketLoginExitSurveySubmitted : PeriodDialogType()

    data object PocketLoginExitSurveyNotSubmitted : PeriodDialogType()

    /**
     * Unknown passes through both conversions as its own value rather than being dropped or folded
     * into another type.
     */
    data object Unknown : PeriodDialogType()

    companion object {

        /**
         * With no else branch, this relies on the repository type having exactly these five cases,
         * so a new repository case fails compilation here until mapped.
         */
        internal fun RepoPeriodDialogType.toUseCaseDialogType(): PeriodDialogType {
            return when (this) {
                RepoPeriodDialogType.PocketRedirect -> PocketRedirect
                RepoPeriodDialogType.PocketSettlementWarning -> PocketSettlementWarning
                RepoPeriodDialogType.PocketLoginExitSurveySubmitted -> PocketLoginExitSurveySubmitted
                RepoPeriodDialogType.PocketLoginExitSurveyNotSubmitted -> PocketLoginExitSurveyNotSubmitted
                RepoPeriodDialogType.Unknown -> Unknown
            }
        }

        /**
         * Inverse of toUseCaseDialogType: converting a value there and back gives the same object.
         */
        internal fun PeriodDialogType.toRepoDialogType(): RepoPeriodDialogType {
            return when (this) {
                is PocketRedirect -> RepoPeriodDialogType.PocketRedirect
                is PocketSettlementWarning -> RepoPeriodDialogType.PocketSettlementWarning
                is PocketLoginExitSurveySubmitted -> RepoPeriodDialogType.PocketLoginExitSurveySubmitted
                is PocketLoginExitSurveyNotSubmitted -> RepoPeriodDialogType.PocketLoginExitSurveyNotSubmitted
                is Unknown -> RepoPeriodDialogType.Unknown
            }
        }
    }
}
